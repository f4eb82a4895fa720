/*
 * Table view of the texture list that keeps texture previews in step with it. Selecting rows or
 * changing the list fires texturesSelected to every registered listener, the first being its
 * TextureView data view. Selecting blocks elsewhere selects their textures here. Rows can be added
 * and removed, and dragging yields texture references for the selected rows.
 */
import java.util.Vector;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TextureListView extends ListView implements BlockSelectionListener,
	TableModelListener
{
	protected Vector textureSelectionListeners = new Vector();

	public TextureListView(String name)
	{
		super(name, "Name", null);
		initialize();
	}

	public TextureListView(Element options)
	{
		super("", "-", null);
		initialize();
		setOptions(options);
	}

	protected void initialize()
	{
		menu.getComponent(1).setEnabled(false);
		menu.getComponent(2).setEnabled(false);

		setDataView(new TextureView());
		addTextureSelectionListener((TextureView) dataView);

		// TextureMap cells are edited as plain text names, which TextureCellEditor turns back into
		// maps.
		jTable.setDefaultEditor(TextureMap.class, new TextureCellEditor());

		model.setEditable(true);

		// The model tells its last listener first, and the table must drop the rows that a new
		// list no longer has before this view reads the selection.
		model.removeTableModelListener(jTable);
		model.addTableModelListener(this);
		model.addTableModelListener(jTable);
	}

	public void setOptions(Element options)
	{
		setName(options.getAttribute("NAME"));
	}

	public Element getOptions(Document doc)
	{
		Element options = doc.createElement("TEXTURE_LIST_VIEW");
		options.setAttribute("NAME", viewName);
		return options;
	}

	public void addTextureSelectionListener(TextureSelectionListener listener)
	{
		textureSelectionListeners.add(listener);
	}
	
	protected void fireTexturesSelected()
	{
		Object[] selectedObjs = getSelectedValues();
	
		for (int i = 0; i < textureSelectionListeners.size(); i++)
		{
			((TextureSelectionListener) textureSelectionListeners.elementAt(i)).texturesSelected(
				selectedObjs);
		}
	}

	public void tableChanged(TableModelEvent ev)
	{
		fireTexturesSelected();
	}

	public void valueChanged(ListSelectionEvent ev)
	{
		if (ev.getValueIsAdjusting())
		{
			return;
		}

		fireTexturesSelected();
	}

	/**
	 * Only the first block is used, and an empty array leaves the current selection untouched.
	 */
	public void blocksSelected(Object[] blocks)
	{
		if (blocks.length < 1)
		{
			return;
		}

		jTable.clearSelection();

		BlockAttributeList attributes;
		BlockAttribute attrib;
		TextureAttribute textureAttrib;
		int i, index, nTextures;
		Block block;
		TextureMapRef texRef;
		int minIndex = -1;

		block = (Block) blocks[0];

		attributes = block.getAttributes();
		nTextures = model.getList().size();

		for (i = 0; i < attributes.size(); i++)
		{
			attrib = attributes.attributeAt(i);

			// This is an exact class match, so subclasses of TextureAttribute are skipped.
			if (attrib.getClass() == TextureAttribute.class)
			{
				textureAttrib = (TextureAttribute) attrib;
				texRef = textureAttrib.ref;

				if (texRef == null)
				{
					continue;
				}

				index = texRef.getIndex();

				// skip unset texture, or one past the list
				if (index == 0xffff || index < 0 || index >= nTextures)
				{
					continue;
				}

				// Each texture the block uses is added to the selection, so a block with several
				// texture attributes selects several rows.
				jTable.addRowSelectionInterval(index, index);

				// minIndex keeps the first valid index in attribute order, not the smallest one,
				// and the view scrolls to that row.
				if (minIndex == -1)
				{
					minIndex = index;
				}
			}
		}

		if (minIndex != -1)
		{
			tableScrollPane.getViewport().setViewPosition(jTable.getCellRect(minIndex,
				0, true).getLocation());
		}
	}

	protected void removeSelectedRows()
	{
		int indices[] = jTable.getSelectedRows();

		// Removes from the highest row down, so each removal leaves the indices still to be
		// removed unshifted.
		for (int i = indices.length - 1; i >= 0; i--)
		{
			model.getList().remove(indices[i]);
		}

		model.fireTableDataChanged();
	}

	protected void addRow(int rowIx)
	{
		// The new texture, with an empty name, is appended at the end of the list.
		model.getList().add(new TextureMap("", Config.texturePath));
		model.fireTableDataChanged();
	}

	public Object drag()
	{
		int indices[] = jTable.getSelectedRows();
		TextureMapRef texRefs[] = new TextureMapRef[indices.length];

		for (int i = 0; i < indices.length; i++)
		{
			// The char cast keeps each index within 16 bits, and all the references share the
			// view's list.
			texRefs[i] = new TextureMapRef((char) indices[i], (TextureList) model.getList());
		}

		return texRefs;
	}

	public void drop(Object object)
	{

	}
}
