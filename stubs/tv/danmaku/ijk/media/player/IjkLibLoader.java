// Plain stand-in for ijkplayer's native library loader: there are no natives to load.
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
    void loadLibrary(String libName);
}
