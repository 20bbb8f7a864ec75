package org.egret.runtime.launcherInterface;

/**
 * Stand-in for the Egret native engine's player interface (the engine is not rebuilt here):
 * only the callback type that the game's script calls native code through.
 */
public interface INativePlayer {

    interface INativeInterface {
        void callback(String message);
    }
}
