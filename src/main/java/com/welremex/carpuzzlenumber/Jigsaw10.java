/*
 * Runs a car jigsaw: eight parts are first shown assembled, then slide out to spots around the
 * screen, and the player drags each one back onto an invisible outline. show() builds the stage.
 * Each draggable piece is paired with an outline that has the same name and coordinates, and with
 * an intro copy that plays the take-apart animation. The drop listener on each piece snaps a
 * matching piece into place and adds it to flaglist. When flaglist reaches eight, the listener
 * hides the puzzle and adds a tappable car with looping wheels that drives off and back. update()
 * fires the drop sound once by a running timer and scrolls the second background after completion,
 * while the back and next buttons switch to the menu or the next screen.
 */
package com.welremex.carpuzzlenumber;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.ArrayList;

/**
 * All actors are built in show(). update() and the piece listeners share flaglist, so completion
 * is detected in both places.
 */
public class Jigsaw10 extends BaseScreen {

    private final CarJigsaw game;

    private ImageButton back, next;
    private HeroActor background, hero,  hero2, background2;
    private Texture  backgroundTexture, background2Texture;
    private HeroActor comm, carLoding;
    private TextureRegion carRegion;
    private Texture backTexture, nextTexture, star2Texture, star3Texture, carDustTexture, spareTexture;
    /**
     * These fields hold only the latest pair of stars. Each pair is also added to the stage, which
     * keeps the earlier ones.
     */
    private StarActor starV, starN;
    /**
     * Created only once every part is placed, and null before that.
     */
    private AnimatedActor weel;
    private String[] animalNameAll;
    private OrthographicCamera camera;
    private Sound click, dropSound, vehicleSound;
    /**
     * Holds every draggable piece in creation order, so entry i matches animalNameAll[i]. It is
     * used to fade the pieces at the end and to destroy them in dispose().
     */
    private ArrayList<HeroCorrect> carpartList;
    /**
     * Gains one entry per correctly placed piece. Its size reaching animalNameAll.length (eight)
     * is the completion test in both the drop listener and update().
     */
    private ArrayList<HeroCorrect> flaglist;
    /**
     * The eight invisible outlines that every drop is tested against.
     */
    private ArrayList<Siluette> forceList;
    private Siluette siluette;
    /**
     * Fifteen alternating tints, one for each iteration of the star loop.
     */
    private Color[] colors;
    private TextureAtlas atlas, carAtlas;
    private TextureRegion heroRegion2, siluetteRegion, animalRegion;
    /**
     * Shared by all piece listeners. It is reset at the start of each touchUp and records whether
     * the dropped piece overlapped any outline.
     */
    boolean overForce;
    /**
     * Only the loop counter in show(). The listeners capture their own final toy instead of
     * reading this, so its later value does not matter.
     */
    int currentIndex;
    /**
     * spawnTimer accumulates screen time since show(). time is the scrolling background's x offset
     * and changes only after completion.
     */
    private float spawnTimer, time;
    private TextureRegion[] frames2;
    private Animation<TextureRegion> animation2;
    private Array framesArray2;


    public Jigsaw10(CarJigsaw game){
        super(game);
        this.game = game;
        create();
    }

    /**
     * finishLoading blocks until the two atlases queued here are ready. The later get calls for
     * sounds and textures expect those assets to already be in the manager, because only the
     * atlases are queued in this method.
     */
    public void show(){
        game.getAssetManager().load( "anim/10carAtlas.atlas", TextureAtlas.class );
        game.getAssetManager().load( "1slide/10atlas.atlas", TextureAtlas.class );

        game.getAssetManager().finishLoading();
        // The viewport keeps the viewWidth:viewHeight aspect at height h. Catching BACK lets
        // update() handle the Android back key instead of the system.
        mainStage = new Stage(new FitViewport(h * viewWidth / viewHeight, h));
        Gdx.input.setInputProcessor(mainStage);
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        click = game.getAssetManager().get("sounds/hlop.ogg");
        vehicleSound = game.getAssetManager().get("sounds/vilpogru.ogg");
        dropSound = game.getAssetManager().get("sounds/drop.ogg");
        // Plays at volume zero. The audible play happens once in update().
        dropSound.play(0);

        background = new HeroActor();
        backgroundTexture = game.getAssetManager().get("background/backgr1.png");
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background.setTexture(backgroundTexture);
        background.setSize(w, h);
        background.setPosition(0, 0);
        mainStage.addActor(background);

        background2 = new HeroActor();
        background2Texture = game.getAssetManager().get("background/backgr17.png");
        background2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background2.setTexture(background2Texture);
        // Starts transparent and is faded in and scrolled only after the car is complete.
        background2.addAction(Actions.alpha(0));
        mainStage.addActor(background2);

        star2Texture = game.getAssetManager().get("menu/star2.png");
        star2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        star3Texture = game.getAssetManager().get("menu/star3.png");
        star3Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        carDustTexture = game.getAssetManager().get("menu/car_dust1.png");
        carDustTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        colors = new Color[]{Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE};

        atlas =  game.getAssetManager().get("1slide/10atlas.atlas");
        carAtlas = game.getAssetManager().get("anim/10carAtlas.atlas");

        hero2 = new HeroActor();
        heroRegion2 = atlas.findRegion("hero2");
        heroRegion2.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        hero2.setTexture(heroRegion2);
        // Centres the outline picture horizontally, shifted 5 px left, at y = 100.
        hero2.setPosition(w / 2f - hero2.getWidth()/2f-5, 100);
        mainStage.addActor(hero2);

        // These names must match animalNameAll in the same order, because outline i and piece i
        // share a region and coordinates.
        final String[] forceNameAll = {"a11", "a12", "a13", "a14", "a15", "a16", "a17", "a18"};
        forceList = new ArrayList<Siluette>();

        // invisible drop targets for each car part
        for(int i=0; i<8; i++) {
            siluette = new Siluette(forceNameAll[i]);
            siluetteRegion = atlas.findRegion(forceNameAll[i]);
            siluetteRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            siluette.setTexture(siluetteRegion);
            siluette.setOriginCenter();
            // The rectangle boundary is what overlaps() tests. Alpha 0 hides the outline, but it
            // still takes part in drop tests.
            siluette.setRectangleBoundary();
            siluette.addAction(Actions.alpha(0));
            // Each outline position equals the assembled position of correct1 with the same index
            // below. Changing one without the other moves the snap target away from the picture.
            if(i==0) siluette.setPosition(653, 121);
            if(i==1) siluette.setPosition(836, 366);
            if(i==2) siluette.setPosition(501, 121);
            if(i==3) siluette.setPosition(1028, 399);
            if(i==4) siluette.setPosition(443, 128);
            if(i==5) siluette.setPosition(561, 324);
            if(i==6) siluette.setPosition(518, 137);
            if(i==7) siluette.setPosition(983, 418);

            forceList.add(siluette);
            mainStage.addActor(siluette);

        }
        animalNameAll = new String[]{"a11", "a12", "a13", "a14", "a15", "a16", "a17", "a18"};
        flaglist = new ArrayList<HeroCorrect>();
        carpartList = new ArrayList<HeroCorrect>();
        currentIndex = 0;

        // Each pass makes two actors from one region: correct1 plays the take-apart intro and then
        // stays transparent, and toy is the draggable piece.
        while (currentIndex < animalNameAll.length) {
            final HeroCorrect toy = new HeroCorrect(animalNameAll[currentIndex]);
            final HeroCorrect correct1 = new HeroCorrect(animalNameAll[currentIndex]);

            animalRegion = atlas.findRegion(animalNameAll[currentIndex]);
            animalRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            correct1.setTexture(animalRegion);
            correct1.setOriginCenter();
            toy.setTexture(animalRegion);
            toy.setSize(toy.getWidth(), toy.getHeight());

            toy.setOriginCenter();

            if(currentIndex == 0) correct1.setPosition(653, 121);
            if(currentIndex == 1) correct1.setPosition(836, 366);
            if(currentIndex == 2) correct1.setPosition(501, 121);
            if(currentIndex == 3) correct1.setPosition(1028, 399);
            if(currentIndex == 4) correct1.setPosition(443, 128);
            if(currentIndex == 5) correct1.setPosition(561, 324);
            if(currentIndex == 6) correct1.setPosition(518, 137);
            if(currentIndex == 7) correct1.setPosition(983, 418);

            // show the assembled car, then fly each part to its start spot and fade it out
            if(currentIndex == 0) correct1.addAction(Actions.sequence(Actions.moveTo(653, 121, 0.8f), Actions.moveTo(0, 403, 0.8f), Actions.moveTo(20, 403, 0.1f), Actions.moveTo(0, 403, 0.2f), Actions.alpha(0)));
            if(currentIndex == 1) correct1.addAction(Actions.sequence(Actions.moveTo(836, 366, 0.8f), Actions.moveTo(1389, 110, 0.8f), Actions.moveTo(1369,110,0.1f), Actions.moveTo(1389,110,0.2f), Actions.alpha(0)));
            if(currentIndex == 2) correct1.addAction(Actions.sequence(Actions.moveTo(501, 121, 0.8f), Actions.moveTo(205, 110, 0.8f), Actions.moveTo(185,110, 0.1f), Actions.moveTo(205,110,0.2f),  Actions.alpha(0)));
            if(currentIndex == 3) correct1.addAction(Actions.sequence(Actions.moveTo(1028, 399, 0.8f), Actions.moveTo(0, 110, 0.8f), Actions.moveTo(20,110, 0.1f), Actions.moveTo(0,110,0.2f),  Actions.alpha(0)));
            if(currentIndex == 4) correct1.addAction(Actions.sequence(Actions.moveTo(443, 128, 0.8f), Actions.moveTo(1174, 110, 0.8f), Actions.moveTo(1154,110, 0.1f), Actions.moveTo(1174,110,0.2f),  Actions.alpha(0)));
            if(currentIndex == 5) correct1.addAction(Actions.sequence(Actions.moveTo(561, 324, 0.8f), Actions.moveTo(1321, 408, 0.8f), Actions.moveTo(1301,408, 0.1f), Actions.moveTo(1321,408,0.2f),  Actions.alpha(0)));
            if(currentIndex == 6) correct1.addAction(Actions.sequence(Actions.moveTo(518, 137, 0.8f), Actions.moveTo(1000, 111, 0.8f), Actions.moveTo(980,111, 0.1f), Actions.moveTo(1000,111,0.2f),  Actions.alpha(0)));
            if(currentIndex == 7) correct1.addAction(Actions.sequence(Actions.moveTo(983, 418, 0.8f), Actions.moveTo(388, 440, 0.8f), Actions.moveTo(368,440, 0.1f), Actions.moveTo(388,440,0.2f),  Actions.alpha(0)));

            // draggable copy appears where the animated part ended
            if(currentIndex == 0) toy.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f), Actions.moveTo(0, 403), Actions.alpha(1)));
            if(currentIndex == 1) toy.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f), Actions.moveTo(1389, 110), Actions.alpha(1)));
            if(currentIndex == 2) toy.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f), Actions.moveTo(205, 110), Actions.alpha(1)));
            if(currentIndex == 3) toy.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f), Actions.moveTo(0, 110), Actions.alpha(1)));
            if(currentIndex == 4) toy.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f), Actions.moveTo(1174, 110), Actions.alpha(1)));
            if(currentIndex == 5) toy.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f), Actions.moveTo(1321, 408), Actions.alpha(1)));
            if(currentIndex == 6) toy.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f), Actions.moveTo(1000, 111), Actions.alpha(1)));
            if(currentIndex == 7) toy.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f), Actions.moveTo(388, 440), Actions.alpha(1)));


            // Set after the size is final, so overlaps() uses the drawn size.
            toy.setRectangleBoundary();
            correct1.setRectangleBoundary();



            // Only toy is tracked here. correct1 is held by the stage alone.
            carpartList.add(toy);

            toy.addListener(new InputListener() {

                // Refusing the touch for a placed piece means no drag or up events follow. The
                // local touch point becomes the grab offset, and the stage point is kept to send
                // the piece back after a wrong drop. The clamps keep x in [0, w - width] and y in
                // [120, h - height].
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (!toy.dragable) {
                        return false;
                    }
                    toy.offsetY = y;
                    toy.offsetX = x;
                    toy.originalX = event.getStageX();
                    toy.originalY = event.getStageY();
                    if (toy.getX() < 0) toy.setX(0);
                    if (toy.getX() + toy.getWidth() > w) toy.setX(w - toy.getWidth());
                    if (toy.getY() < 120) toy.setY(120);
                    if (toy.getY() + toy.getHeight() > h) toy.setY(h - toy.getHeight());
                    return true;
                }

                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    if (!toy.dragable) {
                        return;
                    }
                     // Moving by the gap between the current local point and the grab offset keeps
                     // the same spot under the finger. For example, grabbed at local (40,30) with
                     // the finger now at local (55,28), the piece moves by (15,-2).
                     toy.moveBy(x - toy.offsetX, y - toy.offsetY);

                    // Brought to the front at 1.1 scale so the dragged piece draws above the
                    // others. A correct drop pulses it back to 1.0, and a wrong overlap resets it.
                    toy.addAction(Actions.scaleTo(1.1f, 1.1f));
                    toy.toFront();
                    if (toy.getX() < 0) toy.setX(0);
                    if (toy.getX() + toy.getWidth() > w) toy.setX(w - toy.getWidth());
                    if (toy.getY() < 120) toy.setY(120);
                    if (toy.getY() + toy.getHeight() > h) toy.setY(h - toy.getHeight());

                }

                // Runs only after touchDown accepted, so only for unplaced pieces. The loop tests
                // every outline. An overlapped outline with another index only sets overForce and
                // the loop continues, so a later matching outline still takes the piece.
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    overForce = false;
                    for (Siluette siluette1 : forceList) {
                            if (toy.overlaps(siluette1, false)) {
                                overForce = true;
                                toy.toFront();
                                toy.addAction(Actions.scaleTo(1.1f, 1.1f));
                                if (toy.getAnimalIndex() == siluette1.getForceIndex()) {

                                        // Subtracting the origins centres the piece on the
                                        // outline. Both use the same region with centred origins,
                                        // so the target equals the outline's position, e.g. (653,
                                        // 121) for index 0.
                                        float targetX = siluette1.getOriginX() - toy.getOriginX() + siluette1.getX();
                                        float targetY = siluette1.getOriginY() - toy.getOriginY() + siluette1.getY();
                                        // With dragable cleared, touchDown refuses further
                                        // touches, so a placed piece cannot be moved or added to
                                        // flaglist twice.
                                        toy.dragable = false;
                                        click.play();
                                        toy.addAction(Actions.moveTo(targetX, targetY, 0.2f));
                                        siluette1.addAnimal(toy);
                                        flaglist.add(toy);

                                        // Fifteen pairs are built at the piece's current drop x +
                                        // 150 and y + 50. Their random arguments span ±70·i, so
                                        // pair 0 gets 0 and pair 14 up to ±980. No stars are made
                                        // for the last piece, whose drop starts the car sequence
                                        // instead.
                                        for (int i = 0; i < 15; i++) {
                                            if (flaglist.size() < animalNameAll.length) {
                                                starV = new StarActor(star2Texture, toy.getX() + 150, MathUtils.random(-i * 70, i * 70), toy.getY() + 50, MathUtils.random(-i * 70, i * 70), colors[i]);
                                                mainStage.addActor(starV);
                                                starN = new StarActor(star3Texture, toy.getX() + 150, MathUtils.random(-i * 70, i * 70), toy.getY() + 50, MathUtils.random(-i * 70, i * 70), colors[i]);
                                                mainStage.addActor(starN);
                                            }
                                        }

                                        // This pulse runs alongside the 0.2 s move to the target.
                                        toy.addAction(Actions.sequence(Actions.scaleTo(1.2F, 1.2F, 0.2f), Actions.scaleTo(1.0F, 1.0F, 0.2f)));

                                        // all parts placed: hide the puzzle and drive the finished car
                                        if (flaglist.size() == animalNameAll.length) {
                                            // Fades hero2, every piece and every outline. The
                                            // correct1 copies are already transparent from the
                                            // intro.
                                            hero2.addAction(Actions.alpha(0));
                                            for (HeroActor part : carpartList) {
                                                part.addAction(Actions.alpha(0));
                                            }
                                            for (Siluette outline : forceList) {
                                                outline.addAction(Actions.alpha(0));
                                            }
                                            vehicleSound.play();
                                            background2.addAction(Actions.sequence(Actions.alpha(1)));

                                            // Two frames at 0.15 s each, looped, so one wheel
                                            // cycle lasts 0.3 s.
                                            final String[] weelname = new String[]{"carweel1", "carweel2"};
                                            weel = new AnimatedActor();
                                            frames2 = new TextureRegion[2];
                                            for (int i = 0; i < 2; i++) {
                                                frames2[i] = carAtlas.findRegion(weelname[i]);
                                                frames2[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                            }
                                            framesArray2 = new Array(frames2);
                                            animation2 = new Animation<TextureRegion>(0.15f, framesArray2, Animation.PlayMode.LOOP);
                                            weel.setAnimation(animation2);
                                            // The wheel sits 60 px right of and 5 px below the car
                                            // (460,100 vs 400,105). Every move keeps that offset
                                            // (1860 vs 1800, -740 vs -800), so the two travel as
                                            // one.
                                            weel.setPosition(460, 100);
                                            weel.addListener(new InputListener() {

                                                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                                    return true;
                                                }
                                                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                                   vehicleSound.play();
                                                    // carLoding is assigned a few lines below, before
                                                    // the stage can deliver a tap. The drive goes right
                                                    // over 3.5 s, hides, jumps to the left edge, shows,
                                                    // and returns over 1.75 s.
                                                    carLoding.addAction(Actions.sequence(Actions.moveTo(1800, 105, 3.5f), Actions.alpha(0), Actions.moveTo(-800, 105), Actions.alpha(1), Actions.moveTo(400, 105, 1.75f)));
                                                    weel.addAction(Actions.sequence(Actions.moveTo(1860, 100, 3.5f), Actions.alpha(0), Actions.moveTo(-740, 100), Actions.alpha(1), Actions.moveTo(460, 100, 1.75f)));

                                                }

                                            });
                                            carLoding = new HeroActor();
                                            carRegion = new TextureRegion(carAtlas.findRegion("car"));
                                            carRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                            carLoding.setTexture(carRegion);
                                            carLoding.setPosition(400, 105);
                                            // Gives the car body the same drive as the wheel, so
                                            // tapping either one starts it.
                                            carLoding.addListener(new InputListener() {
                                                @Override
                                                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                                    return true;
                                                }

                                                @Override
                                                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                                    vehicleSound.play();
                                                    carLoding.addAction(Actions.sequence(Actions.moveTo(1800, 105, 3.5f), Actions.alpha(0), Actions.moveTo(-800, 105), Actions.alpha(1), Actions.moveTo(400, 105, 1.75f)));
                                                    weel.addAction(Actions.sequence(Actions.moveTo(1860, 100, 3.5f), Actions.alpha(0), Actions.moveTo(-740, 100), Actions.alpha(1), Actions.moveTo(460, 100, 1.75f)));
                                                }
                                            });


                                            mainStage.addActor(carLoding);
                                            mainStage.addActor(weel);

                                            // The first drive starts right away on completion and
                                            // takes 4.5 s on the outward leg, against 3.5 s for
                                            // later taps.
                                            carLoding.addAction(Actions.sequence(Actions.moveTo(1800, 105, 4.5f), Actions.alpha(0), Actions.moveTo(-800, 105), Actions.alpha(1), Actions.moveTo(400, 105, 1.75f)));
                                            weel.addAction(Actions.sequence(Actions.moveTo(1860, 100, 4.5f), Actions.alpha(0), Actions.moveTo(-740, 100), Actions.alpha(1), Actions.moveTo(460, 100, 1.75f)));

                                        }

                                    // Returning after a correct placement skips the send-back and
                                    // clamping below, which would fight the move to the target.
                                    return;
                                }

                            }
                    }
                    // The piece goes back to where it was at touch-down: the stage touch point
                    // minus the local offset. For example, touched at stage (300,500) at local
                    // (40,30), it returns to (260,470). A piece dropped over no outline stays
                    // where it lands.
                    if (overForce) {
                        toy.addAction(Actions.moveTo(toy.originalX - toy.offsetX, toy.originalY - toy.offsetY, 0.2f));

                        toy.addAction(Actions.scaleTo(1f, 1f));
                    }
                    // These clamps act on the current position only. The send-back moveTo above
                    // runs over later frames.
                    if (toy.getX() < 0) toy.setX(0);
                    if (toy.getX() + toy.getWidth() > w) toy.setX(w - toy.getWidth());
                    if (toy.getY() < 120) toy.setY(120);
                    if (toy.getY() + toy.getHeight() > h) toy.setY(h - toy.getHeight());
                }

            });

            // correct1 is added first, so each piece draws above its intro copy until toFront
            // changes the order.
            mainStage.addActor(correct1);
            mainStage.addActor(toy);


            currentIndex++;
        }


        backTexture = game.getAssetManager().get("menu/back1.png");
        backTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        back = new ImageButton(new TextureRegionDrawable(new TextureRegion(backTexture)));

        back.setSize(80, 80);

        back.setPosition(1420, 630);

        // Press plays the click. Release stops the vehicle sound, requests an interstitial and
        // opens the main menu.
        back.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                click.play();
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                vehicleSound.stop();
                game.adsController.showInterstitial();
                game.setScreen(new MainMenu(game));

            }
        });
        mainStage.addActor(back);
        nextTexture = game.getAssetManager().get("menu/nextround.png");
        nextTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        next = new ImageButton(new TextureRegionDrawable(new TextureRegion(nextTexture)));

        next.setSize(80, 80);

        next.setPosition(1500, 630);

        next.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                click.play();
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Switches to Jigsaw11 only when the button reports itself checked. A Button
                // toggles its checked state on each click.
                if (next.isChecked()) {
                    vehicleSound.stop();
                    game.adsController.showInterstitial();
                    game.setScreen(new Jigsaw11(game));

                }
            }
        });
        mainStage.addActor(next);


        game.adsController.showAds(true);

        // Sized to the same world width and height as the stage viewport.
        camera = new OrthographicCamera();
        camera.setToOrtho(false, h * viewWidth / viewHeight, h);
        // Both counters restart on each show(), so the drop-sound timing and the scroll start over
        // with the scene.
        spawnTimer = 0;
        time = 0;

    }



    /**
     * Handles the BACK key caught in show() by stopping the vehicle sound and opening the menu. No
     * interstitial is requested on this path.
     */
    public void update(float delta) {
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            vehicleSound.stop();
            game.setScreen(new MainMenu(game));
        }
        spawnTimer+=delta;
        // The drop sound plays once, on the frame whose running total passes 1.71 s, about when the
        // parts land. The timer is never reset, so it cannot fire again later in the screen.
        if(spawnTimer - delta <= 1.71f && spawnTimer > 1.71f){
            dropSound.play(1.0f);
        }

        // scroll the background once the car is complete
        if(flaglist.size() == animalNameAll.length) {
            // Each frame moves the background left by 2 plus delta. At 60 fps (delta ≈ 0.0167)
            // that is about 2.017 per frame, so it passes -1600 after about 794 frames and jumps
            // back to 0.
            time-=delta + 2f;
            if (time < -1600) time = 0;
            background2.setPosition(time, 0);
        }

    }


    /**
     * Unloads only the two atlases queued in show(). The other assets fetched from the manager
     * stay loaded. The stage is disposed after its actors are destroyed.
     */
    public void dispose() {
        background.destroy();
        back.remove();
        for (HeroCorrect part : carpartList) {
            part.destroy();
        }
        carpartList.clear();
        for (Siluette siluette1 : forceList) {
            siluette1.destroy();
        }
        forceList.clear();
        for (HeroCorrect part : flaglist) {
            part.destroy();
        }
        flaglist.clear();
        game.getAssetManager().unload("1slide/10atlas.atlas");
        game.getAssetManager().unload("anim/10carAtlas.atlas");
        mainStage.dispose();
        if (spareTexture != null) spareTexture.dispose();
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }


}
