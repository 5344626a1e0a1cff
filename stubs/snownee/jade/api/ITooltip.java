// Stand-in for Jade's ITooltip.
package snownee.jade.api;

import net.minecraft.network.chat.Component;

public interface ITooltip {

    void add(Component line);
}
