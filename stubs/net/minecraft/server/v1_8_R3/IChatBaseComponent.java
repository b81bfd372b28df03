// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package net.minecraft.server.v1_8_R3;

public interface IChatBaseComponent {

    class ChatSerializer {

        public static IChatBaseComponent a(String json) {
            return new IChatBaseComponent() {
                @Override
                public String toString() {
                    return json;
                }
            };
        }
    }
}
