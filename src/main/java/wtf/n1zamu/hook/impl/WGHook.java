/*
 * Reports WorldGuard as available exactly when the server's plugin manager has a plugin by that
 * name enabled.
 */
package wtf.n1zamu.hook.impl;

import wtf.n1zamu.NFurnace;
import wtf.n1zamu.hook.IHook;

public class WGHook implements IHook {
    @Override
    public boolean isInitialized() {
        return NFurnace.getINSTANCE().getServer().getPluginManager().isPluginEnabled(getName());
    }
    @Override
    public String getName() {
        return "WorldGuard";
    }
}
