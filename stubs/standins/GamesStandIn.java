package standins;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectIntMap;
import com.my.utils.interfaces.GamesInterface;

/** Stand-in for the online games service (sign-in, leaderboards), which this machine lacks:
 *  signs in at once, keeps the best score of each leaderboard and logs them. */
public class GamesStandIn implements GamesInterface {
    private final ObjectIntMap<String> bestScores = new ObjectIntMap<>();
    private boolean signedIn;

    @Override
    public boolean isSignedIn() { return signedIn; }

    @Override
    public void signIn(Delegate delegate) {
        signedIn = true;
        Gdx.app.log("Games", "signed in");
        delegate.onSignedIn(this);
    }

    @Override
    public void uploadScore(String leaderboardId, int score) {
        bestScores.put(leaderboardId, Math.max(score, bestScores.get(leaderboardId, score)));
    }

    @Override
    public void showLeaderboards() { Gdx.app.log("Games", "leaderboards " + bestScores); }
}
