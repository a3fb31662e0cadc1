/*
 * Exposes a name and an initialized flag for each hook.
 */
package wtf.n1zamu.hook;

public interface IHook {

    boolean isInitialized();

    String getName();

}
