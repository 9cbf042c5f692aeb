/*
 * Shows an animated loading screen while the game's sounds and textures load in the background,
 * then switches to the main menu. show() loads the few assets this screen draws with a blocking
 * finishLoading, builds the stage actors from them, and then only queues the remaining assets.
 * Each render() call lets the asset manager load another slice, scrolls the background, and moves
 * the car, wheel, plane, boat and red bar in proportion to a smoothed progress value. Once
 * update() reports everything loaded, MainMenu becomes the screen. startX and endX stay zero until
 * resize() runs, so the progress-driven movement depends on resize() having been called after
 * show().
 */
package com.welremex.carpuzzlenumber;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;

public class LoadingScreen extends BaseScreen {

    private final CarJigsaw game;

    private OrthographicCamera camera;
    private Stage stage;


    /**
     * startX only shifts the red bar's x, while endX multiplies every offset in render(); both are
     * zero until resize() assigns them.
     */
    private float startX, endX;
    private Texture plainTexture, boatTexture, backgroundTexture;
    private TextureRegion[] weelFrames, buferFrames3;
    private Array<TextureRegion> weelFramesArray, buferFramesArray3;
    private Animation weelAnimation, buferAnimation3;
    private TextureAtlas loadingAtlas, carAtlas, carAtlas0, carAtlas4;
    private TextureRegion carRegion;
    private Image redLine, screenBg, barFrame;


    private HeroActor carLoding, plane, boat;
    private HeroActor screenBg2;
    private AnimatedActor weel, weel4;

    /**
     * progress is the displayed load fraction, eased toward the manager's real progress each
     * frame; time is the background's x offset, which only decreases and wraps from below -1600
     * back to 0.
     */
    private float progress, time = 0f;

    /**
     * create() is called here, but its body below is empty, so all real setup happens in show().
     */
    public LoadingScreen(final CarJigsaw g) {
        super(g);
        game = g;
        create();
    }



    @Override
    public void show() {

       // Fixed virtual world of 1600 by 720 units; the camera, the FitViewport and the first
       // background image use these sizes, and every position below is in these units.
       w=1600F;h=720F;

        camera = new OrthographicCamera();
        camera = new OrthographicCamera();
        camera.setToOrtho(false, w, h);
        // FitViewport keeps the 1600:720 aspect ratio on any screen by letterboxing instead of
        // stretching.
        stage = new Stage(new FitViewport(w,h));

        // These six assets are the ones this screen draws, so they are loaded up front.
        // finishLoading() blocks until they are ready, which the get() calls below rely on,
        // because AssetManager.get throws for an asset that is not loaded yet.
        game.getAssetManager().load("anim/1carAtlas.atlas", TextureAtlas.class);
        game.getAssetManager().load("load/plain.png", Texture.class);
        game.getAssetManager().load("load/boat.png", Texture.class);
        game.getAssetManager().load("load/loadingScreen.atlas", TextureAtlas.class);
        game.getAssetManager().load("load/backgrload.jpg", Texture.class);
        game.getAssetManager().load("load/backgr.png", Texture.class);
        game.getAssetManager().finishLoading();
        loadingAtlas = game.getAssetManager().get("load/loadingScreen.atlas");
        carAtlas = game.getAssetManager().get("anim/1carAtlas.atlas");

        // Added first, so it is drawn beneath every other actor; the stage draws its actors in
        // insertion order.
        screenBg = new Image(game.getAssetManager().get("load/backgrload.jpg", Texture.class));
        screenBg.setSize(w, h);
        stage.addActor(screenBg);

        /*BACKGROUND*/
        screenBg2 = new HeroActor();
        backgroundTexture = game.getAssetManager().get("load/backgr.png");
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        screenBg2.setTexture(backgroundTexture);
        // render() overwrites this actor's x every frame with the scrolling time offset.
        stage.addActor(screenBg2);
        /*3*/
        plane = new HeroActor();
        plainTexture = game.getAssetManager().get("load/plain.png");
        plainTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        plane.setTexture(plainTexture);
        // Divides whatever size setTexture gave the actor, so the plane shows at 40 percent of
        // that size.
        plane.setSize(plane.getWidth()/2.5F,plane.getHeight()/2.5F);
        // The x given here and for the boat, car and wheel is replaced on the first render() by
        // the progress formula; only the y values last.
        plane.setPosition(200, 560);
        stage.addActor(plane);
        /*4*/
        boat = new HeroActor();
        boatTexture = game.getAssetManager().get("load/boat.png");
        boatTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        boat.setTexture(boatTexture);
        boat.setSize(boat.getWidth()/2,boat.getHeight()/2);
        boat.setPosition(600, 360);
        stage.addActor(boat);
        /*car*/
        carLoding = new HeroActor();
        carRegion = carAtlas.findRegion("car");
        // setFilter acts on the whole atlas page texture, so every region on that page, including
        // the wheel frames, gets linear filtering.
        carRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        carLoding.setTexture(carRegion);
        carLoding.setSize(carLoding.getWidth()/2,carLoding.getHeight()/2);
        carLoding.setPosition(600, 160);
        stage.addActor(carLoding);
        /*weel*/
        String[] textureNames = new String[]{"carweel1", "carweel2"};
        weel = new AnimatedActor();
        TextureRegion[] buferFrames = new TextureRegion[2];
        for (int i = 0; i < 2; i++) {
            buferFrames[i] = carAtlas.findRegion(textureNames[i]);
            buferFrames[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        weelFrames = buferFrames;
        weelFramesArray = new Array<TextureRegion>(weelFrames);
        // Two frames at 0.15 s each, looping, so one full wheel cycle takes 0.3 s.
        weelAnimation = new Animation<TextureRegion>(0.15F, weelFramesArray, Animation.PlayMode.LOOP);
        weel.setAnimation(weelAnimation);

        weel.setSize(weel.getWidth()/2,weel.getHeight()/2);
        // The wheel sits 35 units right of the car (635 against 600); render() keeps the same 35
        // offset (235 against 200).
        weel.setPosition(635, 165);
        stage.addActor(weel);



        // redLine is added before barFrame, so the frame image is drawn on top of the bar.
        redLine = new Image(loadingAtlas.findRegion("bar"));
        stage.addActor(redLine);
        /*bar frame*/
        barFrame = new Image(loadingAtlas.findRegion("fon"));
        barFrame.setSize(barFrame.getWidth(), barFrame.getHeight());
        stage.addActor(barFrame);


        game.adsController.showAds(false);




        // Everything from here on is only queued, not loaded. render() loads it piece by piece
        // through update(), and getProgress() tracks this queue, which is what drives the
        // animation.
        game.getAssetManager().load("sounds/click.ogg", Sound.class);
        game.getAssetManager().load("credits/privacy.png", Texture.class);
        game.getAssetManager().load("sounds/hlop.ogg", Sound.class);
        game.getAssetManager().load("sounds/ending.ogg", Sound.class);
        game.getAssetManager().load("sounds/click.ogg", Sound.class);
        game.getAssetManager().load("sounds/drop.ogg", Sound.class);

        game.getAssetManager().load("sounds/airplainvoice.ogg", Sound.class);
        game.getAssetManager().load("sounds/ambvoice.ogg", Sound.class);
        game.getAssetManager().load("sounds/avtobus.ogg", Sound.class);
        game.getAssetManager().load("sounds/beeb.ogg", Sound.class);
        game.getAssetManager().load("sounds/boatvoice.ogg", Sound.class);
        game.getAssetManager().load("sounds/fura.ogg", Sound.class);
        game.getAssetManager().load("sounds/gruzovik_signal.ogg", Sound.class);
        game.getAssetManager().load("sounds/hosecartvoice.ogg", Sound.class);
        game.getAssetManager().load("sounds/legkovushka3.ogg", Sound.class);
        game.getAssetManager().load("sounds/moto2.ogg", Sound.class);
        game.getAssetManager().load("sounds/motovoice.ogg", Sound.class);
        game.getAssetManager().load("sounds/parovozvoice.ogg", Sound.class);
        game.getAssetManager().load("sounds/parusnikvoice.ogg", Sound.class);
        game.getAssetManager().load("sounds/pogruzchik.ogg", Sound.class);
        game.getAssetManager().load("sounds/policevoice.ogg", Sound.class);
        game.getAssetManager().load("sounds/racetavoice.ogg", Sound.class);
        game.getAssetManager().load("sounds/signalizacia_legko.ogg", Sound.class);
        game.getAssetManager().load("sounds/tehnika.ogg", Sound.class);
        game.getAssetManager().load("sounds/tehnika2.ogg", Sound.class);
        game.getAssetManager().load("sounds/tractorvoice.ogg", Sound.class);
        game.getAssetManager().load("sounds/vilpogru.ogg", Sound.class);

        game.getAssetManager().load("sounds/menu4.ogg", Sound.class);
        game.getAssetManager().load("sounds/menu6.ogg", Sound.class);
        game.getAssetManager().load("sounds/menu7.ogg", Sound.class);
        game.getAssetManager().load("sounds/menu8.ogg", Sound.class);
        game.getAssetManager().load("sounds/menu9.ogg", Sound.class);
        game.getAssetManager().load("sounds/menu13.ogg", Sound.class);
        game.getAssetManager().load("sounds/menu17.ogg", Sound.class);
        game.getAssetManager().load("sounds/menu21.ogg", Sound.class);
        game.getAssetManager().load("sounds/menu22.ogg", Sound.class);
        game.getAssetManager().load("sounds/menu26.ogg", Sound.class);
        game.getAssetManager().load("sounds/menu27.ogg", Sound.class);
        game.getAssetManager().load("sounds/menu28.ogg", Sound.class);
        game.getAssetManager().load("sounds/menu29.ogg", Sound.class);
        game.getAssetManager().load("sounds/menu30.ogg", Sound.class);
        game.getAssetManager().load("sounds/menu31.ogg", Sound.class);
        game.getAssetManager().load("sounds/menu33.ogg", Sound.class);
        game.getAssetManager().load("sounds/menu36.ogg", Sound.class);
        game.getAssetManager().load("sounds/menu38.ogg", Sound.class);

        game.getAssetManager().load("background/backgr1.png", Texture.class);
        game.getAssetManager().load("background/backgr2.png", Texture.class);
        game.getAssetManager().load("background/backgr3.png", Texture.class);
        game.getAssetManager().load("background/backgr4.png", Texture.class);
        game.getAssetManager().load("background/backgr5.png", Texture.class);
        game.getAssetManager().load("background/backgr6.png", Texture.class);
        game.getAssetManager().load("background/backgr7.png", Texture.class);
        game.getAssetManager().load("background/backgr8.png", Texture.class);
        game.getAssetManager().load("background/backgr9.png", Texture.class);
        game.getAssetManager().load("background/backgr10.png", Texture.class);
        game.getAssetManager().load("background/backgr11.png", Texture.class);
        game.getAssetManager().load("background/backgr12.png", Texture.class);
        game.getAssetManager().load("background/backgr13.png", Texture.class);
        game.getAssetManager().load("background/backgr14.png", Texture.class);
        game.getAssetManager().load("background/backgr15.png", Texture.class);
        game.getAssetManager().load("background/backgr16.png", Texture.class);
        game.getAssetManager().load("background/backgr17.png", Texture.class);

        game.getAssetManager().load("menu/back1.png", Texture.class);
        game.getAssetManager().load("menu/back1.png", Texture.class);
        game.getAssetManager().load("menu/nextround.png", Texture.class);
        game.getAssetManager().load("menu/comm.jpg", Texture.class);
        game.getAssetManager().load("menu/stars.atlas", TextureAtlas.class);
        game.getAssetManager().load("menu/star2.png", Texture.class);
        game.getAssetManager().load("menu/star3.png", Texture.class);
        game.getAssetManager().load("menu/car_dust1.png", Texture.class);

        game.getAssetManager().load("load/menu1.png", Texture.class);
        game.getAssetManager().load("load/menu2.png", Texture.class);
        game.getAssetManager().load("load/menu3.png", Texture.class);
        game.getAssetManager().load("load/menu4.png", Texture.class);
        game.getAssetManager().load("load/menu5.png", Texture.class);
        game.getAssetManager().load("load/menu6.png", Texture.class);
        game.getAssetManager().load("load/menu7.png", Texture.class);
        game.getAssetManager().load("load/menu8.png", Texture.class);
        game.getAssetManager().load("load/menu9.png", Texture.class);
        game.getAssetManager().load("load/menu10.png", Texture.class);
        game.getAssetManager().load("load/menu11.png", Texture.class);
        game.getAssetManager().load("load/menu12.png", Texture.class);
        game.getAssetManager().load("load/menu13.png", Texture.class);
        game.getAssetManager().load("load/menu14.png", Texture.class);
        game.getAssetManager().load("load/menu15.png", Texture.class);
        game.getAssetManager().load("load/menu16.png", Texture.class);
        game.getAssetManager().load("load/menu17.png", Texture.class);
        game.getAssetManager().load("load/menu18.png", Texture.class);
        game.getAssetManager().load("load/menu19.png", Texture.class);
        game.getAssetManager().load("load/menu20.png", Texture.class);
        game.getAssetManager().load("load/menu21.png", Texture.class);
        game.getAssetManager().load("load/menu22.png", Texture.class);
        game.getAssetManager().load("load/menu23.png", Texture.class);
        game.getAssetManager().load("load/menu24.png", Texture.class);
        game.getAssetManager().load("load/menu25.png", Texture.class);
        game.getAssetManager().load("load/menu26.png", Texture.class);
        game.getAssetManager().load("load/menu27.png", Texture.class);
        game.getAssetManager().load("load/menu28.png", Texture.class);
        game.getAssetManager().load("load/menu29.png", Texture.class);
        game.getAssetManager().load("load/menu30.png", Texture.class);
        game.getAssetManager().load("load/menu31.png", Texture.class);
        game.getAssetManager().load("load/menu32.png", Texture.class);
        game.getAssetManager().load("load/menu33.png", Texture.class);
        game.getAssetManager().load("load/menu34.png", Texture.class);
        game.getAssetManager().load("load/menu35.png", Texture.class);
        game.getAssetManager().load("load/menu36.png", Texture.class);
        game.getAssetManager().load("load/menu37.png", Texture.class);
        game.getAssetManager().load("load/menu38.png", Texture.class);
        game.getAssetManager().load("load/menu39.png", Texture.class);

    }

    @Override
    public void resize(int width, int height) {
        // Passing true recenters the camera on the 1600 by 720 world, so the letterboxed view
        // stays centred after a size change.
        stage.getViewport().update(width, height, true);

        screenBg.setSize(w, h);

        // endX scales every progress-driven movement in render; at progress = 1 the car has moved
        // 1500 * 0.6 = 900 units from its start.
        startX = 140;
        endX = 1500;


        // 12*4-8 = 40 wide and 7.5*4 = 30 tall; render() overwrites this width and x every frame,
        // so only the height and the y of 113 persist.
        redLine.setSize(12*4f-8, 7.5f*4);
        redLine.setX(40);
        redLine.setY(113);

        // 35*4 = 140 by 30, placed at x -40, so part of the frame starts left of the visible
        // world.
        barFrame.setSize(35*4f, 7.5f*4);
        barFrame.setX(-40);
        barFrame.setY(113);
    }

    @Override
    public void render(float delta) {
        camera.update();
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // update() loads a slice of the queued assets and returns true only once the whole queue
        // is done; at that point the main menu replaces this screen.
        if (game.getAssetManager().update()) { // Load some, will return true if done
            game.setScreen(new MainMenu(game));
        }



        // The background moves left by 2 units plus the frame time each frame. At 60 frames per
        // second that is about 2.017 units, so it passes -1600 and wraps to 0 after roughly 794
        // frames.
        time -= delta + 2;
        if (time < -1600) {
            time = 0;
        }
        screenBg2.setPosition(time, 0);



        // Interpolate our displayed progress for smoothed loading bar movement
        progress = Interpolation.linear.apply(progress, game.getAssetManager().getProgress(), 0.1f);


        // Interpolation.linear moves progress 10 percent of the remaining gap per frame; for
        // example, heading from 0 toward 0.5 it becomes 0.05, then 0.095. With endX 1500 the car
        // goes from x 200 at progress 0 to 200 + 900 = 1100 at progress 1.
        carLoding.setX(200 + (endX * 0.6f) * progress);
        // Uses the same 0.6 factor as the car, so the wheel stays 35 units to its right, moving
        // from 235 to 1135.
        weel.setX(235 + (endX * 0.6f) * progress);
        // The plane moves the opposite way, from 1300 down to 1300 - 1350 = -50.
        plane.setX(1300 - (endX*0.9f) * progress);
        // The boat moves slowest, from 100 to 100 + 450 = 550.
        boat.setX(100 + (endX*0.3f) * progress);
        // Works out to 155 + 1500 * progress, so the bar's left edge goes from 155 to 1655.
        redLine.setX(startX + (5f) + endX * progress + 10);
        // With progress between 0 and 1 this width runs from -2350 up to -1900, always negative, and
        // grows only 450 over the whole load.
        redLine.setWidth(progress * 450 - 2350);

        // Marks the Image's layout as stale, so its drawable is refitted to the width just set.
        redLine.invalidate();

        // act() runs the actors' per-frame logic, including their actions, before draw() renders
        // them.
        stage.act();
        stage.draw();


    }



    @Override
    public void update(float delta) {

    }

    @Override
    public void hide() {
        // Only the loading atlas is released; the other load/ images and the car atlas stay in the
        // asset manager.
        game.getAssetManager().unload("load/loadingScreen.atlas");
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public void dispose() {
    }
    @Override
    public void create() {}

}
