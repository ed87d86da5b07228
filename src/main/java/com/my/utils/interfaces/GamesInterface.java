/*
 * Contract for an online games service: sign-in reported through a delegate callback, score upload
 * to a leaderboard, and leaderboard display.
 */
package com.my.utils.interfaces;

public interface GamesInterface {
    boolean isSignedIn();

    void signIn(Delegate delegate);

    void uploadScore(String leaderboardId, int score);

    void showLeaderboards();

    interface Delegate {
        void onSignedIn(GamesInterface gamesInterface);
    }
}
