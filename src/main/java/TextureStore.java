/*
 * Caches Java 3D textures by texture name, building each one from a TextureMap's image on first
 * request. Images whose sides are not powers of two are stretched to the next power of two, then
 * wrapped in a single-level RGBA Texture2D. Both getTexture methods share one cache, and a null
 * image yields null without caching anything.
 */
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.util.Hashtable;
import java.util.Vector;

import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.Texture;
import javax.media.j3d.Texture2D;

public class TextureStore extends Hashtable
{
	public Texture2D getTexture(TextureMapRef ref)
	{
		TextureMap textureMap = ref.getTextureMap();

		if (textureMap == null)
		{
			return null;
		}

		// The cache is keyed by short name, so two maps with the same name in different folders
		// share one texture.
		Texture2D texture = (Texture2D) get(textureMap.getShortName());

		if (texture == null)
		{
			Image image = textureMap.getImage();

			if (image == null)
			{
				return null;
			}

			texture = createTexture2D(image);
			put(textureMap.getShortName(), texture);
		}

		return texture;
	}

	/**
	 * A name already cached returns its texture without looking at paths.
	 */
	public Texture2D getTexture(String name, Vector paths)
	{
		Texture2D texture = (Texture2D) get(name);

		if (texture == null)
		{
			TextureMap tex = new TextureMap(name, paths);
			Image image = tex.getImage();

			if (image == null)
			{
				return null;
			}

			texture = createTexture2D(image);

			put(name, texture);
		}

		return texture;
	}

	protected Texture2D createTexture2D(Image image)
	{
		ImageComponent2D component = getScaledImage(image);

		Texture2D texture = new Texture2D(
			Texture.BASE_LEVEL, Texture.RGBA, component.getWidth(), component.getHeight());
		texture.setImage(0, component);

		return texture;
	}

	protected ImageComponent2D getScaledImage(Image image)
	{
		com.sun.j3d.utils.image.TextureLoader loader =
			new com.sun.j3d.utils.image.TextureLoader(image, null);

		ImageComponent2D component = loader.getImage();
		BufferedImage texImage = component.getImage();
		
		int imageWidth = texImage.getWidth();
		int imageHeight = texImage.getHeight();

		int powerWidth = power(imageWidth);
		int powerHeight = power(imageHeight);

		// For example, 100 × 64 becomes 128 × 64, a scale of 1.28 in x and 1.0 in y.
		if ((imageWidth != powerWidth) || (imageHeight != powerHeight))
		{
			// scale image up to power-of-two dimensions
			AffineTransformOp op = new AffineTransformOp(
				AffineTransform.getScaleInstance(
					(double) powerWidth / (double) imageWidth,
					(double) powerHeight / (double) imageHeight), null);

			BufferedImage image2 = op.filter(texImage, null);

			component = new ImageComponent2D(component.getFormat(), image2);
		}

		return component;
	}

	// smallest power of two not less than i
	protected int power(int i)
	{
		int j;

		for (j = 1; j < i; j <<= 1)
		{
		}

		return j;
	}
}
