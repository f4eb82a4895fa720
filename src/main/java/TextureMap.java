/*
 * Names a texture and finds its image file. The constructor tries each registered loader's
 * extension in every search path, first as name.ext and then as name-0001.ext, and keeps the first
 * file that exists together with that loader's index. getImage loads the image on first call and
 * caches it, falling back to shared placeholder images. The static loader list is filled once, by
 * the first construction.
 */
import java.awt.Image;
import java.io.File;
import java.io.Serializable;
import java.util.Vector;

///////////////////////////////////////////////////////////////////////////
// TextureMap
//
public class TextureMap implements Serializable
{
	protected static Vector loaders = new Vector();
	protected File file;
	protected int loader;
	protected Image image;

	protected String name;

	public TextureMap()
	{
		file = null;
		loader = -1;
		image = null;

		if (loaders.size() == 0)
		{
			init();
		}
	}

	public TextureMap(String name, Vector paths)
	{
		file = null;
		loader = -1;
		image = null;

		if (loaders.size() == 0)
		{
			init();
		}

		this.name = name;

		int i, j;
		TextureLoader tl;
		String fileName, ext;
		File file1;
		boolean found = false;

		// Loaders form the outer loop, so a TEX file in a later path wins over a GIF in the first
		// path.
		for (i = 0; (i < loaders.size()) && !found; i++)
		{
			// get texture loader
			tl = (TextureLoader) loaders.elementAt(i);

			for (j = 0; !found && (j < paths.size()); j++)
			{
				// get file name
				fileName = paths.elementAt(j).toString() + '/' + this.name + '.' +
					tl.getExtension();

				file1 = new File(fileName);

				// The numbered name is checked only when the plain name is missing in the same
				// path.
				if (file1.exists())
				{
					file = file1;
					loader = i;
					found = true;
				}
				else
				{
					// get file name
					fileName = paths.elementAt(j).toString() + '/' + this.name + "-0001." +
						tl.getExtension();

					file1 = new File(fileName);

					if (file1.exists())
					{
						file = file1;
						loader = i;
						found = true;
					}
				}
			}
		}
	}

	protected void init()
	{
		loaders.add(new TEX());
		loaders.add(new GIF());
		loaders.add(new JPG());
		loaders.add(new TGA());
	}

	public Image getImage()
	{
		// If the loader returns null, image stays null and loading is retried on the next call.
		if (image == null)
		{
			if (file == null)
			{
				image = TextureLoader.getNotFound();
			}
			else if (loader == -1)
			{
				image = TextureLoader.getUnknown();
			}
			else
			{
				image = ((TextureLoader) loaders.elementAt(loader)).loadImage(
					file.getAbsolutePath());
			}
		}

		return image;
	}

	public String getShortName()
	{
		return name;
	}

	public String getName()
	{
		return name;
	}

	public String toString()
	{
		return getName();
	}
}
