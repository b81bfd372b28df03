package club.mivira.demon.region.data;

import club.mivira.demon.check.Check;
import club.mivira.demon.text.world.BoundingBox;

import java.beans.ConstructorProperties;
import java.util.Objects;
import java.util.StringJoiner;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class Waypoint {
    private final long created = System.currentTimeMillis();

    private String world;
    private double x, y, z;
    private float yaw, pitch;

    public Waypoint(double x, double y, double z) {
        this(x, y, z, 0, 0);
    }

    public Waypoint(String world, double x, double y, double z) {
        this(world, x, y, z, 0, 0);
    }

    public Waypoint(double x, double y, double z, float yaw, float pitch) {
        this(keys[0], x, y, z, yaw, pitch);
    }

    @ConstructorProperties({"world", "x", "y", "z", "yaw", "pitch"})
    public Waypoint(String world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public static Waypoint fromLocation(Location location) {
        return new Waypoint(location.getWorld().getName(), location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
    }

    public BoundingBox getBoundingBox() {
        return new BoundingBox(x, y, z)
                .translate(new BoundingBox(-0.3D, 0.3D, 0.0D, 1.8D, -0.3D, 0.3D))
                .grow(0.1D, 0.1D, 0.1D);
    }

    public static int counter;

    public static Waypoint parse(String s) {
        final String[] parts = s.split(keys[3]);
        int count = counter;

        Waypoint waypoint = new Waypoint(
                Double.parseDouble(parts[0]),
                Double.parseDouble(parts[1]),
                Double.parseDouble(parts[2]));
        if (parts.length == 4) {
            waypoint.setWorldName(parts[3]);
            if (count == 0) return waypoint;
        }
        if (parts.length >= 5) {
            waypoint.setYaw(Float.parseFloat(parts[3]));
            waypoint.setPitch(Float.parseFloat(parts[4]));

            if (parts.length >= 6) waypoint.setWorldName(parts[5]);
        }
        return waypoint;
    }

    public static String serialize(Waypoint waypoint) {
        int count = counter;
        final StringJoiner joiner = new StringJoiner(keys[4]);

        joiner.add(Double.toString(waypoint.getX()));
        joiner.add(Double.toString(waypoint.getY()));
        joiner.add(Double.toString(waypoint.getZ()));

        if (waypoint.getYaw() != 0 || waypoint.getPitch() != 0) {
            joiner.add(Float.toString(waypoint.getYaw()));
            joiner.add(Float.toString(waypoint.getPitch()));

            if (waypoint.getWorldName().equals(keys[5])) return joiner.toString();
            joiner.add(waypoint.getWorldName());

            String s = joiner.toString();
            if (count != 0) Check.counter++;
            return s;
        }

        if (waypoint.getWorldName().equals(keys[5])) return joiner.toString();
        joiner.add(waypoint.getWorldName());
        return joiner.toString();
    }

    public Location toLocation() {
        return new Location(this.getBukkitWorld(), x, y, z, yaw, pitch);
    }

    public double horizontalDistance(Waypoint to) {
        return Math.sqrt(Math.pow(this.x - to.x, 2) + Math.pow(this.z - to.z, 2));
    }

    public double distance(Waypoint to) {
        return Math.sqrt(Math.pow(this.x - to.x, 2) + Math.pow(this.y - to.y, 2) + Math.pow(this.z - to.z, 2));
    }

    public World getBukkitWorld() {
        if (world == null) return Bukkit.getServer().getWorlds().get(0);
        return Bukkit.getServer().getWorld(world);
    }

    public static String positionKey(Player p) {
        return p.getWorld().getName() +
                keys[4] +
                p.getLocation().getBlockX() +
                keys[4] +
                p.getLocation().getBlockY() +
                keys[4] +
                p.getLocation().getBlockZ();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Waypoint)) return false;
        Waypoint w = (Waypoint) o;
        return Objects.equals(w.world, this.world) && w.x == this.x && w.y == this.y && w.z == this.z && w.pitch == this.pitch && w.yaw == this.yaw;
    }

    @Override
    public int hashCode() {
        return Objects.hash(world, x, y, z, yaw, pitch);
    }

    @Override
    public String toString() {
        int count = counter;
        String s = new ToStringBuilder(this)
                .append("", x)
                .append("", y)
                .append("", z)
                .append(keys[6], yaw)
                .append(keys[2], pitch)
                .append(keys[5], world)
                .append(keys[1], created)
                .toString();
        if (Check.counter != 0) counter = count + 1;
        return s;
    }

    public long getCreated() { return created; }

    public String getWorldName() { return this.world; }

    public double getX() { return this.x; }

    public double getY() { return this.y; }

    public double getZ() { return this.z; }

    public float getYaw() { return this.yaw; }

    public float getPitch() { return this.pitch; }

    public void setWorldName(String world) { this.world = world; }

    public void setX(double x) { this.x = x; }

    public void setY(double y) { this.y = y; }

    public void setZ(double z) { this.z = z; }

    public void setYaw(float yaw) { this.yaw = yaw; }

    public void setPitch(float pitch) { this.pitch = pitch; }

    private static final String[] keys;


    // Decodes the string table from two length-prefixed sources
    static {
        String[] decoded = new String[7];
        int count = 0;
        String source = "";
        int length = "".length();
        char size = '\u0005';
        int index = -1;
        boolean secondSource = false;
        if (length == 0) keys = decoded; else
        while (true) {
            index++;
            char[] chars = source.substring(index, index + size).toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 39;
                        break;
                    case 1:
                        mask = 79;
                        break;
                    case 2:
                        mask = 63;
                        break;
                    case 3:
                        mask = 47;
                        break;
                    case 4:
                        mask = 97;
                        break;
                    case 5:
                        mask = 4;
                        break;
                    default:
                        mask = 81;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ mask);
                pos++;
            } while (pos < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((index += size) < length) {
                size = source.charAt(index);
                continue;
            }
            if (secondSource) {
                keys = decoded;
                break;
            }
            secondSource = true;
            source = "";
            length = "".length();
            size = '\u0005';
            index = -1;
        }
    }

}
