package standins;

import com.badlogic.gdx.Gdx;
import com.my.utils.interfaces.InterstitialInterface;

/** Stand-in for the interstitial ad network, which this machine lacks: "loads" an ad and logs when it is shown. */
public class InterstitialStandIn implements InterstitialInterface {
    private boolean loaded;

    @Override
    public void launchLoadFlow() {
        loaded = true;
        Gdx.app.log("Interstitial", "ad loaded");
    }

    @Override
    public void showLoadedInterstitial() {
        Gdx.app.log("Interstitial", loaded ? "showing the loaded ad" : "no ad loaded");
        loaded = false;
    }
}
