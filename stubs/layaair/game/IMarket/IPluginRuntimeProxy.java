// Stand-in for the LayaAir engine's runtime proxy type: the app side that the engine is handed.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
}
