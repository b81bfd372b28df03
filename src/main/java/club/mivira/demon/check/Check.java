/*
 * Base class for checks tied to one player's data and one check type. flag counts a violation,
 * reports it to the console and to every online operator, and kicks the player once the count
 * passes a limit. The shared ToggleManager switches for the check type gate each of these steps.
 * Nothing is counted while the type is disabled or the player is exempt.
 */
package club.mivira.demon.check;

import club.mivira.demon.mode.DisplayNames;
import club.mivira.demon.player2.PlayerData;
import club.mivira.demon.text.ChatColors;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public abstract class Check {

    public static int counter, sprintCounter, state, checkCount, debugCounter, flag, sharedCount, instanceCount, violationCount;
    public static boolean debugFlag;

    protected final PlayerData playerData;
    protected final CheckType checkType;
    protected double violations;

    public Check(PlayerData playerData, CheckType checkType, String name, String description) {
        this.playerData = playerData;
        this.checkType = checkType;
    }

    public void flag(Player player, String label, String detail, boolean cancel, int maxViolations) {
        ToggleManager toggles = ToggleManager.getInstance();
        if (!toggles.isEnabled(checkType) || playerData.isExempt()) {
            return;
        }
        // The count is raised before the alert is built, so the message shows the new total.
        violations += 1;
        if (toggles.isAlertsEnabled(checkType)) {
            String message = ChatColors.ALERT + player.getName() + " " + ChatColors.PRIMARY + checkType.getName() + " "
                    + ChatColors.SECONDARY + label + " " + detail + " " + ChatColors.HIGHLIGHT + violations;
            Bukkit.getConsoleSender().sendMessage(message);
            for (Player online : Bukkit.getOnlinePlayers()) {
                if (online.isOp()) {
                    online.sendMessage(message);
                }
            }
        }
        // The kick needs cancel true and a count strictly above the limit. With maxViolations 1,
        // the first flag leaves 1, which is not above 1, so there is no kick; the next flag with
        // cancel true reaches 2 and kicks.
        if (toggles.isCancellationsEnabled(checkType) && cancel && violations > maxViolations) {
            player.kickPlayer(new DisplayNames().getKickMessage());
        }
    }

    /**
     * This takes the same path as flag, toggles included.
     */
    public void alert(Player player, String label, String detail, boolean cancel, int maxViolations) {
        flag(player, label, detail, cancel, maxViolations);
    }
}
