/**
 *
 * A block, or quad. Consists of four block vertices and a list of block attributes.
 * They are added with the addVertex method in the order they appear. They might
 * as well appear in a clock-wise or counter-clock-wise list, whatever ,-)
 *
 * |3-------2|
 * |         |
 * |         |
 * |         |
 * |         |
 * |         |
 * |0-------1|
 *
 */

public class Block
{
    /**
     * Single bit masks. They can be combined and tested with isType.
     */
    public static final int TYPE_BIT0 = 0x01; 
    public static final int TYPE_BIT1 = 0x02;
    public static final int TYPE_BIT2 = 0x04;
    public static final int TYPE_BIT3 = 0x08;
    public static final int TYPE_BIT4 = 0x10;
    public static final int TYPE_BIT5 = 0x20;
    public static final int TYPE_BIT6 = 0x40;
    public static final int TYPE_BIT7 = 0x80;
   
    /** The block is sub-terrain, ie. slice = 2. */
    public static final int TYPE_SUB   = 2;
    /** The blocks is non-sub-terrain, ie. sclice = 4. */
    public static final int TYPE_PLAIN = 4;
    /** A road surface is placed no this block. */
    public static final int TYPE_ROAD  = 8;
    /** This blocks is the crossing blocks in an intersection. */
    public static final int TYPE_CROSSING = 16;
    
    /**
     * Matches bit 7 in TYPE_NAME.
     */
    public static final int TYPE_INST = 128;
    
    /**
     * Indexed by bit number, so entry i describes mask 1 << i.
     */
    public static final String TYPE_NAME[] = {
        "Bit 0: Unknown",
        "Bit 1: Subterrainean",
	    "Bit 2: Plain",
	    "Bit 3: Road",
	    "Bit 4: Intersection",
	    "Bit 5: Unknown",
	    "Bit 6: Unknown",
	    "Bit 7: INST?"
    };

    /** The four points of the block. */
    protected PerimeterList perimeter = new PerimeterList();
    /** Attributes for the block, like textur Id. */
    protected BlockAttributeList attributes = new BlockAttributeList();
    /** Block type, eg. plain or sub-terrainian. */
    protected int type = TYPE_PLAIN;
    /** Unknown property, zero by default. */
    protected int unknown = 0;
    /** INSTs in this block. */
    protected INSTList instList = new INSTList();

    /** Returns the list of points for this block */
    public PerimeterList getPerimeter() {
	    return perimeter;
    }

    /** Returns the list of attributes for this block */
    public BlockAttributeList getAttributes() {
	    return attributes;
    }

    /** 
     * Adds point p to this block's list of points. The points must be 
     * added in a specified order.
     *
     * @param p	the perimeter point to add.
     */
    public void addVertex(PerimeterVertex p) {
	    perimeter.add(p);
    }

    /** 
     * Adds a block attribute to this block's list of attributes.
     */
    public void addAttribute(BlockAttribute a) {
	    attributes.add(a);
    }
    
    /**
     * Sets the type of this block.
     *
     * TYPE_SUB:	    block is sub-terrain.
     * TYPE_PLAIN:	    block is part ground level, not sub-terrain.
     * TYPE_ROAD:	    there is a road segment on this block.
     * TYPE_CROSSING:	block is crossing in intersection.
     */
    public void setType(int type) {
	    this.type = type;
    }
    
    /**
     * Returns the type of this block.
     *
     * TYPE_SUB:	    block is sub-terrain.
     * TYPE_PLAIN:	    block is part ground level, not sub-terrain.
     * TYPE_ROAD:	    there is a road segment on this block.
     * TYPE_CROSSING:	block is crossing in intersection.
     */
    public int getType() {
	    return type;
    }
    
    /**
     * Checks a particular type bit.
     *
     * @param t the type bit to test.
     */
    public boolean isType(int t) {
	    // True when any bit of t is set, so a multi-bit mask is matched by a single bit.
	    return (this.type & t) != 0;
    }
    
    /**
     * Sets the value of the unknown property.
     *
     * @param i the new value of the unknown property.
     */
    public void setUnknown(int i) {
	    this.unknown = i;
    }

    /**
     * Returns the value of the unknown property of this block.
     */
    public int getUnknown() {
	    return unknown;
    }
    
    /**
     * Sets the list of INSTs in this block.
     *
     * @param l the new INST list.
     */
    public void setINSTList(INSTList l) {
	    // The list is stored as given, so later changes by the caller show up in this block.
	    this.instList = l;
    }
    
    /**
     * Returns the list of INSTs contained in this block.
     */
    public INSTList getINSTList() {
	    return instList;
    }

    /** 
     * Returns an empty string.
     */
    public String toString() {
	    return "";
    }
}
