package club.mivira.demon.region.data;

import club.mivira.demon.text.world.BoundingBox;

/**
 * The box of an {@link Area}: an origin, a size on each axis and an offset.
 */
public class Box {
    private final BoundingBox origin;
    private final double sizeX;
    private final double sizeY;
    private final double sizeZ;
    private final double offset;

    /**
     * Constructor for a Box.
     *
     * @param origin The origin box
     * @param sizeX The size on the X axis
     * @param sizeY The size on the Y axis
     * @param sizeZ The size on the Z axis
     * @param offset The offset
     */
    public Box(BoundingBox origin, double sizeX, double sizeY, double sizeZ, double offset) {
        this.origin = origin;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.sizeZ = sizeZ;
        this.offset = offset;
    }

    public BoundingBox getOrigin() { return this.origin; }

    public double getSizeX() { return this.sizeX; }

    public double getSizeY() { return this.sizeY; }

    public double getSizeZ() { return this.sizeZ; }

    public double getOffset() { return this.offset; }
}
