/*
 * Runs one drag-and-drop puzzle round. Eight pieces fly from their spots on a base image out to
 * the screen edges, and the player drags each back onto its matching silhouette; when all are
 * placed, an animated car drives across a scrolling background. show builds every actor and wires
 * the touch listeners, and the per-piece touchUp listener snaps correct drops, counts them in
 * flaglist and, at eight, swaps the scene for the car. update plays the landing sound once and
 * scrolls the second background after completion, and dispose destroys the actors and unloads the
 * two atlases that show loads. update relies on the sounds and lists that show creates, so show
 * must run first.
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

public class Jigsaw8 extends BaseScreen {

    /**
     * Used as the loop counter while pieces are built in show, so after show it holds
     * animalNameAll.length.
     */
    int currentIndex;
    private HeroActor hero, hero2, carLoding, background, background2, comm;
    private AnimatedActor weel;
    private Texture backgroundTexture, backTexture, nextTexture, background2Texture, spareTexture, star2Texture, star3Texture, carDustTexture;
    private TextureRegion hero2Region, carRegion;
    private TextureAtlas atlas, carAtlas;
    private Sound click, vehicleSound, dropSound;
    private String[] animalNameAll;
    /**
     * Holds the eight invisible drop targets; touchUp scans all of them to find the one a released
     * piece overlaps.
     */
    private ArrayList<Siluette> forceList;
    private Siluette siluette;
    private ArrayList<HeroCorrect> carpartList;
    /**
     * Gains one entry per correctly placed piece, so its size counts progress; completion is
     * detected when it equals animalNameAll.length.
     */
    private ArrayList<HeroCorrect> flaglist;
    private final CarJigsaw game;
    /**
     * Set by touchUp when the released piece overlaps any silhouette, so that a drop on a wrong
     * silhouette sends the piece back.
     */
    boolean overForce;
    private Animation animation2;
    private TextureRegion[] frames2;
    private Array framesArray2;
    private TextureRegion animalRegion, siluetteRegion;
    /**
     * Horizontal offset of background2 after completion; update makes it more negative each frame
     * and wraps it to 0 below -1600.
     */
    private float time;
    private OrthographicCamera camera;
    private float spawnTimer;
    private ImageButton back, next;
    /**
     * Needs at least 15 entries, because the star loop in touchUp indexes it with i from 0 to 14.
     */
    private Color[] colors;
    private StarActor starV, starN;

    public Jigsaw8(CarJigsaw game) {
        super(game);
        this.game = game;
        create();
    }

    @Override
    public void show() {

        // The two atlases are queued and then loaded synchronously by finishLoading, so the get
        // calls below find them ready.
        game.getAssetManager().load("anim/8carAtlas.atlas", TextureAtlas.class);
        game.getAssetManager().load("1slide/8atlas.atlas", TextureAtlas.class);


        game.getAssetManager().finishLoading();
        // The stage world is h tall and as wide as h scaled by the viewWidth/viewHeight ratio, so
        // FitViewport letterboxes rather than stretches.
        mainStage = new Stage(new FitViewport(h * viewWidth / viewHeight, h));

        Gdx.input.setInputProcessor(mainStage);
        // Catching BACK keeps the system from handling the key itself; update checks it and
        // returns to MainMenu instead.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        // These sounds and textures are not queued here, so they must already be in the asset
        // manager or get throws.
        click = game.getAssetManager().get("sounds/hlop.ogg");
        vehicleSound = game.getAssetManager().get("sounds/menu8.ogg");

        dropSound = game.getAssetManager().get("sounds/drop.ogg");
        // Sound.play with volume 0 plays it silently; the audible drop plays later from update.
        dropSound.play(0);

        background = new HeroActor();
        backgroundTexture = game.getAssetManager().get("background/backgr1.png");
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background.setTexture(backgroundTexture);
        background.setSize(w, h);
        background.setPosition(0, 0);
        mainStage.addActor(background);

        background2 = new HeroActor();
        background2Texture = game.getAssetManager().get("background/backgr11.png");
        background2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background2.setTexture(background2Texture);
        // Starts fully transparent and is only shown when the puzzle is complete.
        background2.addAction(Actions.alpha(0));
        mainStage.addActor(background2);

        star2Texture = game.getAssetManager().get("menu/star2.png");
        star2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        star3Texture = game.getAssetManager().get("menu/star3.png");
        star3Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        carDustTexture = game.getAssetManager().get("menu/car_dust1.png");
        carDustTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        colors = new com.badlogic.gdx.graphics.Color[]{Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY,
                Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE};

        atlas = game.getAssetManager().get("1slide/8atlas.atlas");
        carAtlas = game.getAssetManager().get("anim/8carAtlas.atlas");

        hero2 = new HeroActor();
        hero2Region = atlas.findRegion("hero2");
        hero2Region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        hero2.setTexture(hero2Region);
        hero2.setPosition(w / 2 - hero2.getWidth() / 2 - 5, 120);
        mainStage.addActor(hero2);

        // Each name selects one atlas region, and the list position decides the spot below; the
        // same names reappear in animalNameAll, so index i of both loops refers to the same piece.
        String[] siluetName = new String[]{"a11","a12","a13","a14","a15","a16","a17","a18"};

        forceList = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            siluette = new Siluette(siluetName[i]);
            siluetteRegion = atlas.findRegion(siluetName[i]);
            siluetteRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            siluette.setTexture(siluetteRegion);
            siluette.setOriginCenter();
            siluette.setRectangleBoundary();
            // Silhouettes stay invisible; they serve only as overlap targets and snapping anchors.
            siluette.addAction(Actions.alpha(0));
            // These eight positions must match the force start positions below, so a snapped piece
            // lands where its outline was shown.
            if (i == 0) siluette.setPosition(592,349);
            if (i == 1) siluette.setPosition(1028,144);
            if (i == 2) siluette.setPosition(556,141);
            if (i == 3) siluette.setPosition(394,357);
            if (i == 4) siluette.setPosition(839,139);
            if (i == 5) siluette.setPosition(394,161);
            if (i == 6) siluette.setPosition(473,337);
            if (i == 7) siluette.setPosition(761,261);
            forceList.add(siluette);
            mainStage.addActor(siluette);
        }

        animalNameAll = new String[]{"a11","a12","a13","a14","a15","a16","a17","a18"};

        flaglist = new ArrayList<HeroCorrect>();
        carpartList = new ArrayList<HeroCorrect>();
        for (currentIndex = 0; currentIndex < animalNameAll.length; currentIndex++) {
            // Each name yields two actors from one region: force plays the opening fly-out
            // animation, and hero is the draggable piece that appears where force ends.
            final HeroCorrect hero = new HeroCorrect(animalNameAll[currentIndex]);
            final HeroCorrect force = new HeroCorrect(animalNameAll[currentIndex]);
            animalRegion = atlas.findRegion(animalNameAll[currentIndex]);
            animalRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            force.setTexture(animalRegion);
            force.setOriginCenter();
            hero.setTexture(animalRegion);
            hero.setSize(hero.getWidth(), hero.getHeight());
            hero.setOriginCenter();
            if (currentIndex == 0) force.setPosition(592,349);
            if (currentIndex == 1) force.setPosition(1028,144);
            if (currentIndex == 2) force.setPosition(556,141);
            if (currentIndex == 3) force.setPosition(394,357);
            if (currentIndex == 4) force.setPosition(839,139);
            if (currentIndex == 5) force.setPosition(394,161);
            if (currentIndex == 6) force.setPosition(473,337);
            if (currentIndex == 7) force.setPosition(761,261);

            // Runs alongside the move sequence below: full size for 0.8 s while force sits on its
            // spot, then an instant drop to 0.7 as it starts flying out.
            force.addAction(Actions.sequence(Actions.scaleTo(1.0f, 1.0f, 0.8f),Actions.scaleTo(0.7f, 0.7f)));
            hero.addAction(Actions.scaleTo(0.7f, 0.7f));

            // Each sequence waits 0.8 s in place, flies 0.8 s to a tray spot, overshoots by 20 px
            // for 0.1 s, settles back over 0.2 s and then hides. For index 0 that is (592,349) to
            // (1283,350), a bounce to 1263, then back to 1283.
            if (currentIndex == 0) force.addAction(Actions.sequence(Actions.moveTo(592, 349, 0.8f),
                    Actions.moveTo(1283, 350, 0.8f),Actions.moveTo(1263, 350, 0.1f),
                    Actions.moveTo(1283,350,0.2f),Actions.alpha(0f)));
            if (currentIndex == 1) force.addAction(Actions.sequence(Actions.moveTo(1028,144, 0.8f),
                    Actions.moveTo(0, 100, 0.8f),Actions.moveTo(20, 100, 0.1f),
                    Actions.moveTo(0,100,0.2f),Actions.alpha(0f)));
            if (currentIndex == 2) force.addAction(Actions.sequence(Actions.moveTo(556,141, 0.8f),
                    Actions.moveTo(1314, 100, 0.8f),Actions.moveTo(1294, 100, 0.1f),
                    Actions.moveTo(1314,100,0.2f),Actions.alpha(0f)));
            if (currentIndex == 3) force.addAction(Actions.sequence(Actions.moveTo(394,357, 0.8f),
                    Actions.moveTo(176, 105, 0.8f),Actions.moveTo(156, 105, 0.1f),
                    Actions.moveTo(176,105,0.2f),Actions.alpha(0f)));
            if (currentIndex == 4) force.addAction(Actions.sequence(Actions.moveTo(839,139, 0.8f),
                    Actions.moveTo(0, 380, 0.8f),Actions.moveTo(20, 380, 0.1f),
                    Actions.moveTo(0,380,0.2f),Actions.alpha(0f)));
            if (currentIndex == 5) force.addAction(Actions.sequence(Actions.moveTo(394,161, 0.8f),
                    Actions.moveTo(1156, 499, 0.8f),Actions.moveTo(1136, 499, 0.1f),
                    Actions.moveTo(1156,499,0.2f),Actions.alpha(0f)));
            if (currentIndex == 6) force.addAction(Actions.sequence(Actions.moveTo(473,337, 0.8f),
                    Actions.moveTo(268, 564, 0.8f),Actions.moveTo(248, 564, 0.1f),
                    Actions.moveTo(268,564,0.2f),Actions.alpha(0f)));
            if (currentIndex == 7) force.addAction(Actions.sequence(Actions.moveTo(761,261, 0.8f),
                    Actions.moveTo(977, 489, 0.8f),Actions.moveTo(957, 489, 0.1f),
                    Actions.moveTo(977,489,0.2f),Actions.alpha(0f)));




            // The draggable piece is invisible while it is moved far off screen over 1.81 s, then
            // jumps to the same tray spot force flies to and becomes visible, taking over from
            // force near the end of its 1.9 s fly-out.
            if (currentIndex == 0) hero.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509,2591,1.81f),
                    Actions.moveTo(1283, 350), Actions.alpha(1f)));
            if (currentIndex == 1) hero.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509,2591,1.81f),
                    Actions.moveTo(0, 100), Actions.alpha(1f)));
            if (currentIndex == 2) hero.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509,2591,1.81f),
                    Actions.moveTo(1314, 100), Actions.alpha(1f)));
            if (currentIndex == 3) hero.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509,2591,1.81f),
                    Actions.moveTo(176, 105), Actions.alpha(1f)));
            if (currentIndex == 4) hero.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509,2591,1.81f),
                    Actions.moveTo(0, 380), Actions.alpha(1f)));
            if (currentIndex == 5) hero.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509,2591,1.81f),
                    Actions.moveTo(1156, 499), Actions.alpha(1f)));
            if (currentIndex == 6) hero.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509,2591,1.81f),
                    Actions.moveTo(268, 564), Actions.alpha(1f)));
            if (currentIndex == 7) hero.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509,2591,1.81f),
                    Actions.moveTo(977, 489), Actions.alpha(1f)));
            hero.setRectangleBoundary();
            force.setRectangleBoundary();
            carpartList.add(hero);

            hero.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Placed pieces have dragable false, so returning false ignores the touch and
                    // lets it reach other actors.
                    if (!hero.dragable) {
                        return false;
                    }
                    // offsetX/offsetY are the grab point in the piece's own coordinates, and
                    // originalX/originalY are the same point in stage coordinates; touchUp
                    // subtracts one from the other to recover where the piece started.
                    hero.offsetY = y;
                    hero.offsetX = x;
                    hero.originalX = event.getStageX();
                    hero.originalY = event.getStageY();
                    // Clamps keep the piece on screen, with 120 as the lowest allowed y.
                    if (hero.getX() < 0) hero.setX(0);
                    if (hero.getX() + hero.getWidth() > w) hero.setX(w - hero.getWidth());
                    if (hero.getY() < 120) hero.setY(120);
                    if (hero.getY() + hero.getHeight() > h) hero.setY(h - hero.getHeight());
                    return true;
                }

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    if (!hero.dragable) {
                        return;
                    }
                    // x and y are local to the piece, so the difference from the grab point is how
                    // far the pointer has moved since the last drag event.
                    hero.moveBy(x - hero.offsetX, y - hero.offsetY);
                    hero.addAction(Actions.scaleTo(1.1f, 1.1f));
                    hero.toFront();
                    if (hero.getX() < 0) hero.setX(0);
                    if (hero.getX() + hero.getWidth() > w) hero.setX(w - hero.getWidth());
                    if (hero.getY() < 120) hero.setY(120);
                    if (hero.getY() + hero.getHeight() > h) hero.setY(h - hero.getHeight());
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    overForce = false;
                    for (Siluette siluette1 : forceList) {
                        // Overlap with any silhouette counts as a hit; a wrong silhouette only
                        // marks overForce and the loop keeps looking for the matching one.
                        if (hero.overlaps(siluette1, false)) {
                            overForce = true;
                            hero.toFront();
                            hero.addAction(Actions.scaleTo(1.1f, 1.1f));
                            if (hero.getAnimalIndex() == siluette1.getForceIndex()) {
                                // Aligns the two origins in stage space. Both actors use one
                                // region, so the origins cancel: for index 0 newX = 592 and newY =
                                // 349, the silhouette's own position.
                                float newX = siluette1.getOriginX() - hero.getOriginX() + siluette1.getX();
                                float newY = siluette1.getOriginY() - hero.getOriginY() + siluette1.getY();
                                hero.dragable = false;
                                click.play();
                                hero.addAction(Actions.moveTo(newX, newY, 0.2f));
                                // The early return after this block skips the send-back code, so a
                                // matched piece stays snapped.
                                siluette1.addAnimal(hero);
                                flaglist.add(hero);

                                // Star bursts play for every correct drop except the last one,
                                // which gets the car scene instead. At i = 0 the random ranges are
                                // 0 to 0, so the first pair starts with no spread, and later pairs
                                // spread up to 70*i either way.
                                for (int i = 0; i < 15; i++) {
                                    if (flaglist.size() < animalNameAll.length) {
                                        starV = new StarActor(star2Texture,hero.getX()+150,MathUtils.random(-70*i,70*i),hero.getY()+50, MathUtils.random(-70*i,70*i),colors[i]);
                                                mainStage.addActor(starV);
                                        starN = new StarActor(star3Texture,hero.getX()+150,MathUtils.random(-70*i,70*i),hero.getY()+50, MathUtils.random(-70*i,70*i),colors[i]);
                                        mainStage.addActor(starN);
                                    }
                                }

                                hero.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1.0f, 1.0f, 0.2f)));

                                // With eight names this fires on the eighth placed piece, since
                                // each piece can enter flaglist only once after dragable is
                                // cleared.
                                if (flaglist.size() == animalNameAll.length) {
                                    hero2.addAction(Actions.alpha(0));

                                    for (HeroActor sprite : carpartList) {
                                        sprite.addAction(Actions.alpha(0));
                                    }

                                    for (Siluette sprite : forceList) {
                                        sprite.addAction(Actions.alpha(0));
                                    }

                                    vehicleSound.play();
                                    background2.addAction(Actions.sequence(Actions.alpha(1.0f)));

                                    // The wheel is a two-frame loop at 0.15 s per frame, drawn at
                                    // (555,120), 155 px right of and 5 px above the car at
                                    // (400,115).
                                    String[] wheelFrameNames = new String[]{"carweel1", "carweel2"};

                                    weel = new AnimatedActor();
                                    frames2 = new TextureRegion[2];
                                    for (int i = 0; i < 2; i++) {
                                        frames2[i] = carAtlas.findRegion(wheelFrameNames[i]);
                                        frames2[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    }
                                    framesArray2 = new Array<>(frames2);
                                    animation2 = new Animation<TextureRegion>(0.15f, framesArray2, Animation.PlayMode.LOOP);
                                    weel.setAnimation(animation2);
                                    weel.setPosition(555, 120);
                                    // This listener reads carLoding, which is assigned just below;
                                    // that is fine because a touch can only arrive after this
                                    // block finishes.
                                    weel.addListener(new InputListener() {
                                        @Override
                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            return true;
                                        }
                                        @Override
                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                            vehicleSound.play();
                                            // Car and wheel run sequences with equal timing and
                                            // the same +155/+5 offset (1800 against 1955, -800
                                            // against -645), so the wheel stays on the car as it
                                            // leaves right, hides, jumps to the left edge and
                                            // drives back in.
                                            carLoding.addAction(Actions.sequence(
                                                    Actions.moveTo(1800, 115, 1.9f), Actions.alpha(0),Actions.moveTo(-800, 115), Actions.alpha(1),Actions.moveTo(400, 115, 1.75f)));
                                            weel.addAction(Actions.sequence(
                                                    Actions.moveTo(1955, 120, 1.9f), Actions.alpha(0),Actions.moveTo(-645, 120), Actions.alpha(1),Actions.moveTo(555, 120, 1.75f)));

                                            for (int i = 0; i < 3; i++) {
                                                // Dust starts relative to the car's current x. When
                                                // the car is at rest at 400 that is 90, and
                                                // MathUtils.random(int) gives a whole number from 0
                                                // to i*100.
                                                starV = new StarActor(carDustTexture, carLoding.getX() -310, MathUtils.random(0+(i*100)), 180, MathUtils.random(0+(i*100)));
                                                mainStage.addActor(starV);
                                            }
                                        }
                                    });

                                    carLoding = new HeroActor();
                                    carRegion =  new TextureRegion(carAtlas.findRegion("car"));
                                    carRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    carLoding.setTexture(carRegion);
                                    carLoding.setPosition(400, 115);
                                    carLoding.addListener(new InputListener() {
                                        @Override
                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            return true;
                                        }
                                        @Override
                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                            vehicleSound.play();
                                            carLoding.addAction(Actions.sequence(
                                                    Actions.moveTo(1800, 115, 1.9f), Actions.alpha(0),Actions.moveTo(-800, 115), Actions.alpha(1),Actions.moveTo(400, 115, 1.75f)));
                                            weel.addAction(Actions.sequence(
                                                    Actions.moveTo(1955, 120, 1.9f), Actions.alpha(0),Actions.moveTo(-645, 120), Actions.alpha(1),Actions.moveTo(555, 120, 1.75f)));

                                            for (int i = 0; i < 3; i++) {
                                                starV = new StarActor(carDustTexture, carLoding.getX() -310, MathUtils.random(0+(i*100)), 180, MathUtils.random(0+(i*100)));
                                                mainStage.addActor(starV);
                                            }
                                        }
                                    });
                                    mainStage.addActor(carLoding);
                                    mainStage.addActor(weel);

                                    // The first drive-off lasts 2.9 s, slower than the 1.9 s
                                    // replay that follows a tap on the car or wheel.
                                    carLoding.addAction(Actions.sequence(
                                            Actions.moveTo(1800, 115, 2.9f), Actions.alpha(0),Actions.moveTo(-800, 115), Actions.alpha(1),Actions.moveTo(400, 115, 1.75f)));
                                    weel.addAction(Actions.sequence(
                                            Actions.moveTo(1955, 120, 2.9f), Actions.alpha(0),Actions.moveTo(-645, 120), Actions.alpha(1),Actions.moveTo(555, 120, 1.75f)));

                                    for (int i = 0; i < 3; i++) {
                                        // The car's action has not run yet, so getX() is still 400
                                        // and the dust starts at x = 30.
                                        starV = new StarActor(carDustTexture, carLoding.getX() -370, MathUtils.random(0+(i*100)), 180, MathUtils.random(0+(i*100)));
                                        mainStage.addActor(starV);
                                    }

                                }
                                return;
                            }
                        }
                    }

                    if (overForce) {
                        // originalX - offsetX is the piece's position at touch down, so a drop on
                        // a wrong silhouette slides it back there and shrinks it to tray size. A
                        // drop on empty space leaves the piece where it was released.
                        hero.addAction(Actions.moveTo(hero.originalX - hero.offsetX, hero.originalY - hero.offsetY, 0.2f));
                        hero.addAction(Actions.scaleTo(0.7f, 0.7f));
                    }
                    // Clamping after the send-back check still keeps a piece dropped in open space
                    // within the screen and above y = 120.
                    if (hero.getX() < 0) hero.setX(0);
                    if (hero.getX() + hero.getWidth() > w) hero.setX(w - hero.getWidth());
                    if (hero.getY() < 120) hero.setY(120);
                    if (hero.getY() + hero.getHeight() > h) hero.setY(h - hero.getHeight());
                }
            });
            mainStage.addActor(force);
            mainStage.addActor(hero);
        }
        backTexture = game.getAssetManager().get("menu/back1.png");
        backTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        back = new ImageButton(new TextureRegionDrawable(new TextureRegion(backTexture)));
        back.setSize(80, 80);
        back.setPosition(1420, 630);
        back.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                click.play();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The looping vehicle sound is stopped before leaving, so it does not carry into the
                // next screen.
                vehicleSound.stop();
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
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                click.play();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Leaves for Jigsaw9 only if the button reports itself checked at touchUp.
                if (next.isChecked()) {
                    vehicleSound.stop();
                    game.setScreen(new Jigsaw9(game));
                }
            }
        });
        mainStage.addActor(next);

        // showAds and the camera come from the game and BaseScreen setup; the camera uses the same
        // world size as the stage viewport.
        game.adsController.showAds(true);
        camera = new OrthographicCamera();
        camera.setToOrtho(false, h * viewWidth / viewHeight, h);

        // Resetting spawnTimer restarts the one-shot drop-sound timing in update each time the
        // screen is shown.
        spawnTimer = 0;
        time = 0;
    }

    @Override
    public void update(float dt) {
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            vehicleSound.stop();
            game.setScreen(new MainMenu (game));
        }

        spawnTimer = spawnTimer + dt;
        // Fires once, on the frame whose accumulated time passes 1.71 seconds. This ties the
        // drop sound to the moment the pieces land in the tray: the force pieces finish their
        // moves after 0.8 + 0.8 + 0.1 + 0.2 = 1.9 s.
        if (spawnTimer - dt <= 1.71f && spawnTimer > 1.71f) dropSound.play(1.0f);

        if (flaglist.size() == animalNameAll.length) {
            // Subtracting dt + 2 moves the background about 2 px per frame regardless of frame
            // rate; at 60 fps it passes -1600 after roughly 794 frames and snaps back to 0.
            time -= dt + 2;
            if (time < -1600) {
                time = 0;
            }
            background2.setPosition(time, 0);
        }
    }

    @Override
    public void dispose() {

        // Actors are destroyed through their own methods before the stage is disposed, and the
        // lists are cleared so no stale pieces remain.
        background.destroy();
        back.remove();
        for (HeroCorrect part : carpartList) {
            part.destroy();
        }
        carpartList.clear();
        for (Siluette force : forceList) {
            force.destroy();
        }
        forceList.clear();
        for (HeroCorrect flag : flaglist) {
            flag.destroy();
        }
        flaglist.clear();

        // Unloads only the two atlases show loaded; the shared sounds and menu textures stay in
        // the asset manager for other screens.
        game.getAssetManager().unload("1slide/8atlas.atlas");
        game.getAssetManager().unload("anim/8carAtlas.atlas");
        mainStage.dispose();
        if (spareTexture != null) spareTexture.dispose();
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
