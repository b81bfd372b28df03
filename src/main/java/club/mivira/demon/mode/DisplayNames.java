/*
 * Supplies colour-translated text from DemonConfig while ModeManager's shared static mode is
 * Demon, and null in any other mode.
 */
package club.mivira.demon.mode;

import club.mivira.demon.config.DemonConfig;
import club.mivira.demon.text.ChatColors;

public class DisplayNames {
    public String getDisplayName(boolean b) {
            if (ModeManager.mode == Mode.Demon) return ChatColors.translate(DemonConfig.language);
            return null;
    }

    /**
     * Callers must handle null whenever the mode is not Demon.
     */
    public String getKickMessage() {
        if (ModeManager.mode == Mode.Demon) return ChatColors.translate(DemonConfig.kickMessage);
        return null;
    }
}
