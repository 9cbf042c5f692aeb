package com.welremex.carpuzzlenumber;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.AssetManager;

/**
 * The game: it owns the asset manager that every screen loads from, keeps the platform's ad
 * controller for the screens and starts on the loading screen.
 */
public class CarJigsaw extends Game {

    public AdsController adsController;
    private AssetManager assetManager;

    public CarJigsaw(AdsController adsController) {
        this.adsController = adsController;
    }

    public AssetManager getAssetManager() {
        return assetManager;
    }

    @Override
    public void create() {
        // Made before the loading screen, which loads everything through it.
        assetManager = new AssetManager();
        setScreen(new LoadingScreen(this));
    }

    @Override
    public void dispose() {
        // super.dispose hides the current screen while its assets are still loaded; the manager is
        // freed last.
        super.dispose();
        assetManager.dispose();
    }
}
