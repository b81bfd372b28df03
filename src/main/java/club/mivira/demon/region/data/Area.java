package club.mivira.demon.region.data;

import club.mivira.demon.player2.PlayerData;

/**
 * An area with an owner, a position, a box and its coordinate bounds.
 */
public class Area {
    private final PlayerData owner;
    private final Waypoint position;
    private final Box shape;

    private final double minX;
    private final double minY;
    private final double minZ;

    private final double maxX;
    private final double maxY;
    private final double maxZ;

    /**
     * Constructor for a region object.
     *
     * @param owner The {@link PlayerData} instance that owns this region
     * @param position The position of the region
     * @param shape The box of the area
     * @param minX The minimum X coordinate of the area
     * @param minY The minimum Y coordinate of the area
     * @param minZ The minimum Z coordinate of the area
     * @param maxX The maximum X coordinate of the area
     * @param maxY The maximum Y coordinate of the area
     * @param maxZ The maximum Z coordinate of the area
     */
    public Area(PlayerData owner, Waypoint position, Box shape, double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.owner = owner;
        this.position = position;
        this.shape = shape;

        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;

        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    /**
     * Gets the respective {@link PlayerData} instance associated with the owner of this particular region.
     *
     * @return The {@link PlayerData} instance belonging to the owner of this region
     */
    public PlayerData getOwner() { return this.owner; }

    /**
     * Gets the position of this particular region.
     *
     * @return The position of this particular region
     */
    public Waypoint getPosition() { return this.position; }

    /**
     * Gets the shape of this particular region.
     *
     * @return The box of this particular region
     */
    public Box getShape() { return this.shape; }

    /**
     * Returns the minimum X coordinate that this region encompasses.
     *
     * @return The minimum X boundary of this region
     */
    public double getMinX() { return this.minX; }

    /**
     * Returns the minimum Y coordinate that this region encompasses.
     *
     * @return The minimum Y boundary of this region
     */
    public double getMinY() { return this.minY; }

    /**
     * Returns the minimum Z coordinate that this region encompasses.
     *
     * @return The minimum Z boundary of this region
     */
    public double getMinZ() { return this.minZ; }

    /**
     * Returns the maximum X coordinate that this region encompasses.
     *
     * @return The maximum X boundary of this region
     */
    public double getMaxX() { return this.maxX; }

    /**
     * Returns the maximum Y coordinate that this region encompasses.
     *
     * @return The maximum Y boundary of this region
     */
    public double getMaxY() { return this.maxY; }

    /**
     * Returns the maximum Z coordinate that this region encompasses.
     *
     * @return The maximum Z boundary of this region
     */
    public double getMaxZ() { return this.maxZ; }
}
