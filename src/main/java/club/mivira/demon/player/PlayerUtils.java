package club.mivira.demon.player;

import club.mivira.demon.check.Check;

import java.util.Iterator;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class PlayerUtils {
   public static boolean debug;
   private static final String[] strings;

   // Decodes the string table, which is stored in two parts
   static {
      String[] decoded = new String[4];
      int count = 0;
      String encoded = "";
      int length = "".length();
      char chunkLength = '\u0002';
      int index = -1;
      if(length > 0)
      decoding:
      while(true) {
         index++;
         String chunk = encoded.substring(index, index + chunkLength);
         int nextPhase = -1;

         while(true) {
            int phase = nextPhase;
            char[] chars = chunk.toCharArray();
            int charCount = chars.length;
            int pos = 0;
            int remaining = charCount;
            char[] buffer = chars;
            int ready;
            if(charCount <= 1) {
               ready = 0;
            } else {
               ready = 1;
            }

            while(true) {
               if(ready != 0) {
                  if(remaining <= pos) {
                     String value = (new String(buffer)).intern();
                     switch(phase) {
                     case 0:
                        decoded[count++] = value;
                        if((index += chunkLength) < length) {
                           chunkLength = encoded.charAt(index);
                           break;
                        }

                        break decoding;
                     default:
                        decoded[count++] = value;
                        if((index += chunkLength) < length) {
                           chunkLength = encoded.charAt(index);
                           continue decoding;
                        }

                        encoded = "";
                        length = "".length();
                        chunkLength = '\n';
                        index = -1;
                        break;
                     }

                     index++;
                     chunk = encoded.substring(index, index + chunkLength);
                     nextPhase = 0;
                     break;
                  }

                  ready = 0;
                  continue;
               }

               char[] target = buffer;
               int targetPos = pos;
               while(true) {
                  char ch = target[targetPos];
                  int key;
                  switch(pos % 7) {
                  case 0:
                     key = 116;
                     break;
                  case 1:
                     key = 108;
                     break;
                  case 2:
                     key = 60;
                     break;
                  case 3:
                     key = 115;
                     break;
                  case 4:
                     key = 51;
                     break;
                  case 5:
                     key = 73;
                     break;
                  default:
                     key = 6;
                     break;
                  }

                  target[targetPos] = (char)(ch ^ key);
                  pos++;
                  if(remaining != 0) {
                     ready = 1;
                     break;
                  }

                  target = buffer;
                  targetPos = remaining;
               }
            }
         }
      }

      strings = decoded;
   }

   public static int getPing(Player player) {
      return ((CraftPlayer)player).getHandle().ping;
   }

   public static double[] getAimAngles(Player player, EntityPlayer target) {
      Location location = target.getBukkitEntity().getLocation().add(0.0D, 0.8D, 0.0D);
      boolean active = debug;
      Location eyeLocation = player.getLocation().add(0.0D, player.getEyeHeight(), 0.0D);
      Vector currentRotation = new Vector(eyeLocation.getYaw(), eyeLocation.getPitch(), 0.0F);
      Vector targetRotation = getRotationTo(eyeLocation, location);
      double yawDiff = normalizeAngle(currentRotation.getX() - targetRotation.getX());
      double pitchDiff = normalizeAngle(currentRotation.getY() - targetRotation.getY());
      double horizontal = horizontalDistance(eyeLocation, location);
      double distance = distance(eyeLocation, location);
      double horizontalAim = yawDiff * horizontal * distance;
      double verticalAim = pitchDiff * Math.sqrt(Math.abs(location.getY() - eyeLocation.getY())) * distance;
      double[] aimValues = new double[]{Math.abs(horizontalAim), Math.abs(verticalAim)};
      if(active) {
         ++Check.counter;
      }

      return aimValues;
   }

   // Separating-axis test of the segment from lineStart to lineEnd against the box spanned by boxMin and boxMax
   public static boolean intersectsBox(Vector lineStart, Vector lineEnd, Vector boxMin, Vector boxMax) {
      Vector halfLine = lineEnd.clone().subtract(lineStart).multiply(0.5D);
      Vector boxHalf = boxMax.clone().subtract(boxMin).multiply(0.5D);
      Vector centerOffset = lineStart.clone().add(halfLine).subtract(boxMin.clone().add(boxMax).multiply(0.5D));
      Vector absHalfLine = new Vector(Math.abs(halfLine.getX()), Math.abs(halfLine.getY()), Math.abs(halfLine.getZ()));
      boolean outside = Math.abs(centerOffset.getX()) > boxHalf.getX() + absHalfLine.getX();
      if(!outside) {
         outside = Math.abs(centerOffset.getY()) > boxHalf.getY() + absHalfLine.getY();
         if(!outside) {
            outside = Math.abs(centerOffset.getZ()) > boxHalf.getZ() + absHalfLine.getZ();
            if(!outside) {
               outside = Math.abs(halfLine.getY() * centerOffset.getZ() - halfLine.getZ() * centerOffset.getY()) > boxHalf.getY() * absHalfLine.getZ() + boxHalf.getZ() * absHalfLine.getY() + 1.0E-4F;
               if(!outside) {
                  outside = Math.abs(halfLine.getZ() * centerOffset.getX() - halfLine.getX() * centerOffset.getZ()) > boxHalf.getZ() * absHalfLine.getX() + boxHalf.getX() * absHalfLine.getZ() + 1.0E-4F;
                  if(!outside) {
                     outside = Math.abs(halfLine.getX() * centerOffset.getY() - halfLine.getY() * centerOffset.getX()) > boxHalf.getX() * absHalfLine.getY() + boxHalf.getY() * absHalfLine.getX() + 1.0E-4F;
                  }
               }
            }
         }
      }

      return !outside;
   }

   public static double normalizeAngle(double angle) {
      angle %= 360.0D;
      double normalized = angle >= 180.0D?-(360.0D - angle):angle;
      normalized = normalized < -180.0D?360.0D + normalized:normalized;
      return normalized;
   }

   public static void sendTitle(Player player, String title, String subtitle, int fadeIn, int stay, int fadeOut) {
      PlayerConnection connection = ((CraftPlayer)player).getHandle().playerConnection;
      IChatBaseComponent titleComponent = IChatBaseComponent.ChatSerializer.a(strings[1] + title + strings[0]);
      IChatBaseComponent subtitleComponent = IChatBaseComponent.ChatSerializer.a(strings[2] + subtitle + strings[3]);
      PacketPlayOutTitle titlePacket = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, titleComponent, fadeIn, stay, fadeOut);
      PacketPlayOutTitle subtitlePacket = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, subtitleComponent);
      connection.sendPacket(titlePacket);
      connection.sendPacket(subtitlePacket);
   }

   public static boolean isStandingOnBlock(Player player) {
      Location location = player.getLocation();
      int blockX = location.getBlockX();
      int blockY = location.getBlockY();
      int blockZ = location.getBlockZ();
      Location below = new Location(player.getWorld(), blockX, blockY - 1, blockZ);
      return player.isOnGround() && below.getBlock().getType() != Material.AIR && below.getBlock().getType() != Material.WEB && !below.getBlock().isLiquid();
   }

   public static Vector getRotationTo(Location from, Location to) {
      double dx = to.getX() - from.getX();
      boolean active = debug;
      double dy = to.getY() - from.getY();
      double dz = to.getZ() - from.getZ();
      double horizontal = Math.sqrt(dx * dx + dz * dz);
      float yaw = (float)(Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
      float pitch = (float)(-Math.atan2(dy, horizontal) * 180.0D / Math.PI);
      Vector rotation = new Vector(yaw, pitch, 0.0F);
      if(Check.counter != 0) {
         debug = !active;
      }

      return rotation;
   }

   public static double horizontalDistance(Location from, Location to) {
      double dx = Math.abs(from.getX() - to.getX());
      double dz = Math.abs(from.getZ() - to.getZ());
      return Math.sqrt(dx * dx + dz * dz);
   }

   public static double distance(Location from, Location to) {
      double dx = to.getX() - from.getX();
      double dy = to.getY() - from.getY();
      double dz = to.getZ() - from.getZ();
      return Math.sqrt(dx * dx + dy * dy + dz * dz);
   }

   public static int getPotionAmplifier(Player player, PotionEffectType type) {
      boolean added = debug;
      Iterator<PotionEffect> iterator = player.getActivePotionEffects().iterator();

      while(true) {
         boolean activePotionEffect;
         PotionEffect effect;
         if(iterator.hasNext()) {
            effect = iterator.next();
            activePotionEffect = effect.getType().getName().equals(type.getName());
            if(!added) {
               if(activePotionEffect) {
                  return effect.getAmplifier() + 1;
               }
               continue;
            }

            return activePotionEffect?1:0;
         }

         return 0;
      }
   }

   public static boolean isOverVoid(Player player) {
      Block block = player.getLocation().getBlock().getRelative(BlockFace.DOWN);
      return block.getType().equals(Material.AIR) && block.getRelative(BlockFace.WEST).getType().equals(Material.AIR) && block.getRelative(BlockFace.NORTH).getType().equals(Material.AIR) && block.getRelative(BlockFace.EAST).getType().equals(Material.AIR) && block.getRelative(BlockFace.SOUTH).getType().equals(Material.AIR);
   }
}
