package club.mivira.demon.check;

import club.mivira.demon.check.listener.MovementListener;
import club.mivira.demon.player2.PlayerData;
import club.mivira.demon.text.BlockChecks;

import net.minecraft.server.v1_8_R3.BlockPosition;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class FlyCheck extends Check implements MovementListener {

   public FlyCheck(PlayerData playerData) {
      super(playerData, CheckType.MOVEMENTHANDLER, strings[1], strings[0]);
   }

   @Override
   public void check(Player player, Location to, Location from) {
      PlayerData data = playerData;
      boolean bps = PacketHandlers.positionCount != 0;

      if (player.getAllowFlight()) {
         return;
      }
      if (player.isInsideVehicle()) {
         return;
      }
      if (to.getY() < 2) {
         return;
      }
      if (!player.getWorld().isChunkLoaded(to.getBlockX() >> 4, to.getBlockZ() >> 4)) {
         return;
      }

      if (data == null) {
         return;
      }

      data.setWasOnClimbable(data.isOnClimbable());
      data.setWasNearSolid(data.isNearSolid());
      data.setWasNearLiquid(data.isNearLiquid());
      data.setWasSolidBelow(data.isSolidBelow());
      data.setWasOnStairs(data.isOnStairs());
      data.setNearSolid(BlockChecks.isSolid(to, 0) || BlockChecks.isSolid(to, 1));

      boolean updateGroundY;
      scan: {
         if (!data.isNearSolid()) {
            for (BlockPosition blockPlaced : data.getPlacedBlocks()) {
               if (bps) {
                  updateGroundY = true;
                  break scan;
               }
               // a placed block in the 3x3 columns around the player, one block lower
               if (Math.abs(blockPlaced.getX() - to.getBlock().getX()) <= 1
                       && Math.abs(blockPlaced.getZ() - to.getBlock().getZ()) <= 1) {
                  int yDiff = to.getBlock().getY() - blockPlaced.getY();
                  if (yDiff <= 1 && to.getBlock().getY() > blockPlaced.getY()) {
                     data.setNearSolid(true);
                  }
                  if (data.isNearSolid()) {
                     break;
                  }
               }
            }
         }
         updateGroundY = data.isNearSolid();
      }

      if (updateGroundY) {
         data.setLastGroundY(to.getY());
      }
      data.setNearLiquid(BlockChecks.isLiquid(to, 0) || BlockChecks.isLiquid(to, 1) || BlockChecks.isLiquid(to, -1));
      data.setOnStairs(BlockChecks.isStairs(to, 0));
      data.setUnderBlock(BlockChecks.isObstructed(to, 1) || BlockChecks.isObstructed(to, 2));

      if (data.isUnderBlock()) {
         data.setViolationCount(0); if (bps) { data.setViolationCount(data.getViolationCount() + 1); }
      } else data.setViolationCount(data.getViolationCount() + 1);

      data.setOnIce(BlockChecks.isIce(to, 0) || BlockChecks.isIce(to, 1));
      data.setInWeb(BlockChecks.isWeb(to, 0) || BlockChecks.isWeb(to, 1));
      data.setOnClimbable(BlockChecks.isClimbable(to, 0) || BlockChecks.isClimbable(to, 1) || BlockChecks.isClimbable(to, 2));
      data.setSolidBelow(BlockChecks.isSolid(to, -2));

      if (data.isSolidBelow()) {
         data.setTicksAlive(0); if (bps) { data.setTicksAlive(data.getTicksAlive() + 1); }
      } else data.setTicksAlive(data.getTicksAlive() + 1);

      if (to.getY() != from.getY() && data.getVerticalVelocityTicks() > 0) {
         data.setVerticalVelocityTicks(data.getVerticalVelocityTicks() - 1);
      }

      if (Math.hypot(to.getX() - from.getX(), to.getZ() - from.getZ()) > 0 && data.getHorizontalVelocityTicks() > 0) {
         data.setHorizontalVelocityTicks(data.getHorizontalVelocityTicks() - 1);
      }

      if (data.getLastDeltaX() > 0 && to.getY() > from.getY()) {
         data.setLastDeltaX(0.0);
      }
   }

   private static final String[] strings;

   // the strings are stored XOR-encoded and decoded once on class load
   static {
      String[] decoded = new String[2];
      int count = 0;
      String encoded = "";
      int length = encoded.length();
      char segmentLength = '\u000f';
      int index = -1;
      if (length > 0)
      while (true) {
         index++;
         char[] chars = encoded.substring(index, index + segmentLength).toCharArray();
         int pos = 0;
         do {
            int key;
            switch (pos % 7) {
               case 0:
                  key = 45;
                  break;
               case 1:
                  key = 51;
                  break;
               case 2:
                  key = 110;
                  break;
               case 3:
                  key = 70;
                  break;
               case 4:
                  key = 77;
                  break;
               case 5:
                  key = 119;
                  break;
               default:
                  key = 65;
                  break;
            }
            chars[pos] = (char) (chars[pos] ^ key);
            pos++;
         } while (pos < chars.length);
         decoded[count++] = new String(chars).intern();
         if ((index += segmentLength) >= length) {
            break;
         }
         segmentLength = encoded.charAt(index);
      }
      strings = decoded;
   }
}
