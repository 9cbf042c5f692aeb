/*
 * Runs one car-assembly jigsaw round on a scene2d stage. Eight target slots are placed invisibly
 * at fixed spots over a car outline, and eight matching pieces are shown travelling from those
 * spots to the screen edges before the player drags them back. A piece dropped over its matching
 * slot snaps into place and is recorded in flaglist; a piece dropped over a wrong slot returns to
 * where its drag began. Once flaglist holds all eight pieces, the pieces and slots fade out and a
 * car with spinning wheels drives over a second background that update keeps scrolling. show
 * builds everything, update handles the back key, the delayed drop sound and the scrolling, and
 * dispose releases actors, atlases and the stage.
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

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class Jigsaw23 extends BaseScreen {
    /**
     * Concrete game type, kept so the screen can reach its asset manager, its ads controller and
     * setScreen.
     */
    private final CarJigsaw game;
    private HeroActor background, background2;
    private Texture backgroundTexture,backTexture, background2Texture,nextTexture,star2Texture,star3Texture,carDustTexture,spareTexture;
    private StarActor starV,starN;
    private Animation weelAnimation;
    private TextureRegion toyRegion, siluetteRegion,carRegion;
    private TextureRegion hero2Region;
    private TextureRegion[] weelFrames;
    /**
     * Built from weelFrames only when the round is completed; it feeds weelAnimation.
     */
    private Array weelFramesArray;
    private AnimatedActor weel;
    private TextureAtlas atlas,carAtlas;
    private ImageButton back, next;
    private OrthographicCamera camera;
    private String[] animalNameAll;
    private Siluette siluette;
    private HeroActor hero,hero2,comm,carLoding;
    /**
     * Invisible drop slots in the same order as animalNameAll; touchUp tests each released piece
     * against every entry here.
     */
    private ArrayList<Siluette> forceList;
    /**
     * carpartList holds every draggable piece and is faded out as a whole at the end. flaglist
     * gains a piece only when it snaps into its correct slot, so its size counts finished pieces,
     * and reaching animalNameAll.length marks completion.
     */
    private ArrayList<HeroCorrect> carpartList, flaglist;
    private Sound click, vehicleSound, dropSound;
    /**
     * spawnTimer adds up seconds since show to time the drop sound; time is the horizontal offset
     * of background2 and changes only after completion.
     */
    private float spawnTimer,time;
    /**
     * Set by touchUp when the released piece overlaps any slot. It is still true at the end of the
     * handler only if no overlapped slot matched, and then it triggers the return move.
     */
    boolean overForce;
    /**
     * Loop counter of the piece-building loop in show. The listeners made in that loop use the
     * captured toy and animalNameAll, not this field, whose value has moved on by the time they
     * run.
     */
    int index;
    /**
     * Fifteen tints alternating white and sky blue, one for each pass of the fifteen-step star
     * burst in touchUp.
     */
    private Color colors[];

    /**
     * Calls create right after the superclass constructor; the stage and all actors are built
     * later, in show.
     */
    public Jigsaw23(CarJigsaw game) {
        super(game);
        this.game = game;
        create();
    }

    /**
     * Builds the whole round. finishLoading blocks until both atlases are ready, because the
     * lookups below read them at once. The sounds and textures fetched with get must already be
     * loaded, since get does not queue anything.
     */
    @Override
    public void show() {
        game.getAssetManager().load("anim/23carAtlas.atlas", TextureAtlas.class);
        game.getAssetManager().load("1slide/23atlas.atlas", TextureAtlas.class);
        game.getAssetManager().finishLoading();

        // World height is h and width is h scaled by viewWidth/viewHeight; all the fixed
        // coordinates below are in this world space.
        mainStage = new Stage(new FitViewport(h * viewWidth / viewHeight,h));
        // The stage receives all touches, and the back key is caught so update can handle it
        // instead of the platform.
        Gdx.input.setInputProcessor(mainStage);
        Gdx.input.setCatchKey(Input.Keys.BACK,true);
        click = game.getAssetManager().get("sounds/hlop.ogg", Sound.class);
        vehicleSound = game.getAssetManager().get("sounds/beeb.ogg", Sound.class);
        dropSound = game.getAssetManager().get("sounds/drop.ogg",Sound.class);
        // Volume 0 makes this play silent; the audible drop comes from update once 1.71 s have
        // passed.
        dropSound.play(0);


        background = new HeroActor();
        backgroundTexture = game.getAssetManager().get("background/backgr1.png",Texture.class);
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background.setTexture(backgroundTexture);
        background.setSize(w, h);
        background.setPosition(0, 0);
        mainStage.addActor(background);
        background2 = new HeroActor();
        background2Texture = game.getAssetManager().get("background/backgr12.png",Texture.class);
        background2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background2.setTexture(background2Texture);
        // Starts fully transparent; it is faded in only on completion and then moved by update.
        background2.addAction(alpha(0));
        mainStage.addActor(background2);

        star2Texture= game.getAssetManager().get("menu/star2.png", Texture.class);
        star2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        star3Texture= game.getAssetManager().get("menu/star3.png", Texture.class);
        star3Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        carDustTexture= game.getAssetManager().get("menu/car_dust1.png", Texture.class);
        carDustTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Fifteen entries because the star burst runs i from 0 to 14 and reads colors[i].
        colors = new Color[]{Color.WHITE,Color.SKY,Color.WHITE,Color.SKY,Color.WHITE,Color.SKY,Color.WHITE,Color.SKY,Color.WHITE,Color.SKY,Color.WHITE,Color.SKY,Color.WHITE,Color.SKY,Color.WHITE};

        atlas = game.getAssetManager().get("1slide/23atlas.atlas");
        carAtlas=game.getAssetManager().get("anim/23carAtlas.atlas");
        hero2 = new HeroActor();
        hero2Region = atlas.findRegion("hero2");
        hero2Region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        hero2.setTexture(hero2Region);
        // Centres hero2 horizontally, shifted 5 units left, with its bottom at y 150.
        hero2.setPosition(w / 2f - hero2.getWidth() / 2 - 5, 150);
        mainStage.addActor(hero2);

        // Slot positions are chosen by loop index, and the piece loop below repeats the same eight
        // positions for its shadows in the same order, so both name lists and both position chains
        // must stay aligned.
        String[] animalNames = new String[] {"a11","a12","a13","a14","a15","a16","a17","a18"};
        forceList = new ArrayList<Siluette>();
        for (int i = 0; i < animalNames.length; i++) {

            siluette = new Siluette(animalNames[i]);
            siluetteRegion = atlas.findRegion(animalNames[i]);
            siluetteRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            siluette.setTexture(siluetteRegion);

            // touchUp later reads the slot's origin to centre a snapped piece over it.
            siluette.setOriginCenter();
            siluette.setRectangleBoundary();
            // Slots stay invisible for the whole round and serve only as drop targets.
            siluette.addAction(alpha(0f));
            if (i == 0) {
                siluette.setPosition(714,295);
            }
            if (i == 1) {
                siluette.setPosition(745, 175);
            }
            if (i == 2) {
                siluette.setPosition(964, 170);
            }
            if (i == 3) {
                siluette.setPosition(570, 175);
            }
            if (i == 4) {
                siluette.setPosition(530, 350);
            }
            if (i == 5) {
                siluette.setPosition(396, 170);
            }
            if (i == 6) {
                siluette.setPosition(795, 210);
            }
            if (i == 7) {
                siluette.setPosition(582, 288);
            }
            forceList.add(siluette);
            mainStage.addActor(siluette);
        }

        animalNameAll = new String[] {"a11","a12","a13","a14","a15","a16","a17","a18"};
        flaglist = new ArrayList<HeroCorrect>();
        carpartList = new ArrayList<HeroCorrect>();
        // Each pass makes two actors from the same region: shadow starts on the slot and shows the
        // trip out to the tray spot, while toy is the draggable piece that takes over at that
        // spot.
        for (index = 0; index < animalNameAll.length; index++) {
            final HeroCorrect toy = new HeroCorrect(animalNameAll[index]);
            final HeroCorrect shadow = new HeroCorrect(animalNameAll[index]);
            toyRegion = atlas.findRegion(animalNameAll[index]);
            toyRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            shadow.setTexture(toyRegion);
            shadow.setOriginCenter();
            toy.setTexture(toyRegion);
            toy.setSize(toy.getWidth(), toy.getHeight());
            toy.setOriginCenter();
            if (index == 0) {
                shadow.setPosition(714,295);
            }
            if (index == 1) {
                shadow.setPosition(745, 175);
            }
            if (index == 2) {
                shadow.setPosition(964, 170);
            }
            if (index == 3) {
                shadow.setPosition(570, 175);
            }
            if (index == 4) {
                shadow.setPosition(530, 350);
            }
            if (index == 5) {
                shadow.setPosition(396, 170);
            }
            if (index == 6) {
                shadow.setPosition(795, 210);
            }
            if (index == 7) {
                shadow.setPosition(582, 288);
            }
            // The first moveTo targets the shadow's current position, so it holds still for 0.8 s,
            // then slides to the tray spot in 0.8 s, jolts 20 units inward and back in 0.3 s, and
            // is hidden at 1.9 s. For piece 0 that is (714,295) held, then (0,313), (20,313) and
            // (0,313).
            if (index == 0) {
                shadow.addAction(sequence(moveTo(714,295,0.8f),moveTo(0,313,0.8f),moveTo(20,313,0.1f),moveTo(0,313,0.2f),alpha(0f)));
            }
            if (index == 1) {
                shadow.addAction(sequence(moveTo(745, 175,0.8f),moveTo(0,100,0.8f),moveTo(20,100,0.1f),moveTo(0,100,0.2f),alpha(0f)));
            }
            if (index == 2) {
                shadow.addAction(sequence(moveTo(964, 170,0.8f),moveTo(0,524,0.8f),moveTo(20,524,0.1f),moveTo(0,524,0.2f),alpha(0f)));
            }
            if (index == 3) {
                shadow.addAction(sequence(moveTo(570, 175,0.8f),moveTo(1362,360,0.8f),moveTo(1342,360,0.1f),moveTo(1362,360,0.2f),alpha(0f)));
            }
            if (index == 4) {
                shadow.addAction(sequence(moveTo(530, 350,0.8f),moveTo(354,575,0.8f),moveTo(354,555,0.1f),moveTo(354,575,0.2f),alpha(0f)));
            }
            if (index == 5) {
                shadow.addAction(sequence(moveTo(396, 170,0.8f),moveTo(1387,100,0.8f),moveTo(1367,100,0.1f),moveTo(1387,100,0.2f),alpha(0f)));
            }
            if (index == 6) {
                shadow.addAction(sequence(moveTo(795, 210,0.8f),moveTo(1114,499,0.8f),moveTo(1114,479,0.1f),moveTo(1114,499,0.2f),alpha(0f)));
            }
            if (index == 7) {
                shadow.addAction(sequence(moveTo(582, 288,0.8f),moveTo(747,549,0.8f),moveTo(747,529,0.1f),moveTo(747,549,0.2f),alpha(0f)));
            }
            // Each toy is hidden and sent off-screen to (509,2591) over 1.81 s, then jumps to the
            // same tray spot its shadow reached and becomes visible, 0.09 s before the shadow is
            // hidden at 1.9 s.
            if (index == 0) {
                toy.addAction(sequence(alpha(0f), moveTo(509, 2591, 1.81f), moveTo(0,313), alpha(1f)));
            }
            if (index == 1) {
                toy.addAction(sequence(alpha(0f), moveTo(509, 2591, 1.81f), moveTo(0,100), alpha(1f)));
            }
            if (index == 2) {
                toy.addAction(sequence(alpha(0f), moveTo(509, 2591, 1.81f), moveTo(0,524), alpha(1f)));
            }
            if (index == 3) {
                toy.addAction(sequence(alpha(0f), moveTo(509, 2591,1.81f), moveTo(1362,360), alpha(1f)));
            }
            if (index == 4) {
                toy.addAction(sequence(alpha(0f), moveTo(509, 2591,1.81f), moveTo(354,575), alpha(1f)));
            }
            if (index == 5) {
                toy.addAction(sequence(alpha(0f), moveTo(509, 2591,1.81f), moveTo(1387,100), alpha(1f)));
            }
            if (index == 6) {
                toy.addAction(sequence(alpha(0f), moveTo(509, 2591,1.81f), moveTo(1114,499), alpha(1f)));
            }
            if (index == 7) {
                toy.addAction(sequence(alpha(0f),moveTo(509, 2591,1.81f), moveTo(747,549), alpha(1f)));
            }

            // The toy's boundary is the one touchUp tests with overlaps.
            toy.setRectangleBoundary();
            shadow.setRectangleBoundary();
            carpartList.add(toy);
            // Drag handling for this piece: touchDown records the grab point, touchDragged follows
            // the finger, and touchUp snaps the piece, returns it, or leaves it where it was
            // released.
            toy.addListener(new InputListener() {

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {

                    // Pieces already snapped into place have dragable set to false and ignore
                    // further drags.
                    if (!toy.dragable) return;
                    // x and y are local to the piece, so moving by their difference from the grab
                    // offset keeps the same point of the piece under the finger. For example,
                    // grabbed at local (30,40) with the finger now at local (35,38), the piece
                    // moves by (5,-2).
                    toy.moveBy(x - toy.offsetX, y - toy.offsetY);
                    toy.addAction(Actions.scaleTo(1.1f, 1.1f));
                    toy.toFront();
                    // Keeps the piece fully on screen horizontally, its bottom at or above y 120
                    // and its top at or below h.
                    if (toy.getX() < 0) {
                        toy.setX(0);
                    }
                    if (toy.getX() + toy.getWidth() > w) {
                        toy.setX(w - toy.getWidth());
                    }
                    if (toy.getY() < 120) {
                        toy.setY(120);
                    }
                    if (toy.getY() + toy.getHeight() > h) {
                        toy.setY(h - toy.getHeight());
                    }
                }

                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                    // Returning false for a snapped piece stops the drag and touchUp events of
                    // that touch from reaching this listener.
                    if (!toy.dragable) return false;

                    // Keeps the local grab offset and the stage grab point; touchUp subtracts one
                    // from the other to recover where the piece stood at touch-down. For an
                    // unscaled piece at (100,200) grabbed at local (30,40), the stage point is
                    // (130,240), and 130 - 30, 240 - 40 gives (100,200) again.
                    toy.offsetY = y;
                    toy.offsetX = x;
                    toy.originalX = event.getStageX();
                    toy.originalY = event.getStageY();
                    if (toy.getX() < 0) {
                        toy.setX(0);
                    }
                    if (toy.getX() + toy.getWidth() > w) {
                        toy.setX(w - toy.getWidth());
                    }
                    if (toy.getY() < 120) {
                        toy.setY(120);
                    }
                    if (toy.getY() + toy.getHeight() > h) {
                        toy.setY(h - toy.getHeight());
                    }
                    return true;
                }
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // Reset on every release so an earlier drop cannot trigger a return.
                    overForce = false;
                    // Slots are checked in list order; the first overlapped slot that matches ends
                    // the handler, even if a wrong slot was overlapped before it.
                    for (Siluette r : forceList) {

                        if (toy.overlaps(r, false)) {
                            overForce = true;
                            toy.toFront();
                            toy.addAction(Actions.scaleTo(1.1f, 1.1f));
                            // если правильный квадратик устанавливаем на слот
                            if (toy.getAnimalIndex() == r.getForceIndex()) {
                                // This lines up the piece's origin with the slot's origin, so
                                // pieces of any size land centred on the slot. For example, a slot
                                // origin of 50 at x 700 and a piece origin of 40 give localX = 50 - 40
                                // + 700 = 710.
                                float localX = r.getOriginX() - toy.getOriginX() + r.getX();
                                float localY = r.getOriginY() - toy.getOriginY() + r.getY();

                                // Locks the piece before handing it to the slot and counting it in
                                // flaglist.
                                toy.dragable = false;
                               click.play();
                                toy.addAction(moveTo(localX, localY, 0.2f));
                                r.addAnimal(toy);
                                flaglist.add(toy);
                                // Fifteen star pairs burst from the piece's current spot, before
                                // the 0.2 s snap move ends, and their random ranges widen with i:
                                // i = 0 gives 0, while i = 14 gives a value from -980 to 980. The
                                // size check is false after the last piece is added, so the final
                                // placement gets no burst and the finale below plays instead.
                                for (int i=0; i<15; i++) {
                                    if (flaglist.size()<animalNameAll.length) {
                                        starV = new StarActor(star2Texture, toy.getX()+150, MathUtils.random(-i*70, i*70), toy.getY()+50, MathUtils.random(-i*70, i*70),colors[i]);
                                        mainStage.addActor(starV);
                                        starN = new StarActor(star3Texture, toy.getX()+150, MathUtils.random(-i*70, i*70), toy.getY()+50, MathUtils.random(-i*70, i*70),colors[i]);
                                        mainStage.addActor(starN);
                                    }
                                }
                                toy.addAction(sequence(scaleTo(1.2f, 1.2f, 0.2f), scaleTo(1f, 1f, 0.2f)));
                                // проверяем, закончена ли сборка
                                if (flaglist.size() == animalNameAll.length) {
                                    hero2.addAction(alpha(0f));
                                    for(HeroActor a : carpartList){
                                        a.addAction(alpha(0f));
                                    }
                                    for(Siluette a : forceList) {
                                        a.addAction(alpha(0f));
                                    }
                                    vehicleSound.play();
                                    background2.addAction(sequence(alpha(1)));
                                    String[] wheelFrameNames = new String[]{"carweel1", "carweel2"};

                                    weel = new AnimatedActor();

                                    weelFrames = new TextureRegion[2];
                                    for (int i = 0; i < 2; i++) {
                                        weelFrames[i] = carAtlas.findRegion(wheelFrameNames[i]);
                                        weelFrames[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    }
                                    // Создаем объект для хранения кадров и передаем массив с текстурами
                                    weelFramesArray = new Array<TextureRegion>(weelFrames);
                                    // Создаем анимацию
                                    weelAnimation = new Animation(0.15f, weelFramesArray, Animation.PlayMode.LOOP);
                                    // Two wheel frames looping at 0.15 s each, so the wheel image
                                    // flips every 0.15 s.
                                    weel.setAnimation(weelAnimation);
                                    // The wheel sits 105 units right of and 5 below the car at
                                    // (400,150), and every move below keeps that offset, for
                                    // example 1800 against 1905 and -800 against -695.
                                    weel.setPosition(505, 145);
                                    // Tapping the wheel or the car replays the same drive: off to
                                    // the right in 1.9 s, a hidden jump past the left edge, then
                                    // back to the rest spot in 1.75 s, with three dust puffs.
                                    weel.addListener(new InputListener() {
                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            return true;
                                        }

                                        @Override
                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                            vehicleSound.play();
                                            // carLoding is assigned a few lines below in this same
                                            // handler, before any touch can reach this listener.
                                            carLoding.addAction(sequence(moveTo(1800, 150, 1.9f), alpha(0f), moveTo(-800, 150), alpha(1f), moveTo(400, 150, 1.75f)));
                                            weel.addAction(sequence(moveTo(1905, 145, 1.9f), alpha(0f), moveTo(-695, 145), alpha(1f), moveTo(505, 145, 1.75f)));
                                            for (int i = 0; i < 3; i++) {
                                                // Dust puffs spawn 310 units left of the car's
                                                // current x at y 180; the random ranges grow with i,
                                                // from 0 up to 0 to 200.
                                                starV = new StarActor(carDustTexture, carLoding.getX() -310, MathUtils.random(i * 100), 180, MathUtils.random(i * 100));
                                                mainStage.addActor(starV);
                                            }
                                        }
                                    });
                                    carLoding = new HeroActor();
                                    // Wraps the atlas region in a new TextureRegion for the car.
                                    carRegion = new TextureRegion(carAtlas.findRegion("car"));
                                    carRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

                                    carLoding.setTexture(carRegion);
                                    carLoding.setPosition(400,150);
                                    carLoding.addListener(new InputListener() {
                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            return true;
                                        }

                                        @Override
                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                            vehicleSound.play();
                                            carLoding.addAction(sequence(moveTo(1800, 150, 1.9f), alpha(0f), moveTo(-800, 150), alpha(1f), moveTo(400, 150, 1.75f)));
                                            weel.addAction(sequence(moveTo(1905, 145, 1.9f), alpha(0f), moveTo(-695, 145), alpha(1f), moveTo(505, 145, 1.75f)));
                                            for (int i = 0; i < 3; i++) {
                                                starV = new StarActor(carDustTexture, carLoding.getX() -310, MathUtils.random(i * 100), 180, MathUtils.random(i * 100));
                                                mainStage.addActor(starV);

                                            }
                                        }
                                    });
                                    mainStage.addActor(carLoding);
                                    mainStage.addActor(weel);
                                    // The first drive takes 2.9 s to leave instead of 1.9 s; the
                                    // wheel uses the same timing so both stay together.
                                    carLoding.addAction(sequence(moveTo(1800, 150, 2.9f), alpha(0f), moveTo(-800, 150), alpha(1f), moveTo(400, 150, 1.75f)));

                                    weel.addAction(sequence(moveTo(1905, 145, 2.9f), alpha(0f), moveTo(-695, 145), alpha(1f), moveTo(505, 145, 1.75f)));
                                    for (int i = 0; i < 3; i++) {
                                        // These first puffs start 370 units left of the car, which
                                        // is still at x 400, so they land at x 30.
                                        starV = new StarActor(carDustTexture, carLoding.getX() -370, MathUtils.random(i * 100), 180, MathUtils.random(i * 100));
                                        mainStage.addActor(starV);

                                    }

                                }
                                // Returning here skips the overForce rollback and the bounds
                                // clamping below, so the piece keeps moving to localX, localY.
                                return; // выходим из функции если найден(правильный)
                            }

                        }
                    }
                    // если не нашел то перемещаем на исходное место
                    if (overForce) {
                        // Sends the piece back to its touch-down position and drops its drag
                        // scale. A piece that overlaps no slot skips this and stays where it was
                        // released, held only by the clamp below.
                        toy.addAction(Actions.moveTo(toy.originalX - toy.offsetX, toy.originalY - toy.offsetY, 0.2f));
                        toy.addAction(Actions.scaleTo(1f, 1f));
                    }
                    // Same on-screen clamp as while dragging, applied whether or not the piece is
                    // being sent back.
                    if (toy.getX() < 0) {
                        toy.setX(0);
                    }
                    if (toy.getX() + toy.getWidth() > w) {
                        toy.setX(w - toy.getWidth());
                    }
                    if (toy.getY() < 120) {
                        toy.setY(120);
                    }
                    if (toy.getY() + toy.getHeight() > h) {
                        toy.setY(h - toy.getHeight());
                    }
                }
            });
            mainStage.addActor(shadow);
            mainStage.addActor(toy);
        }
        // The back and next buttons sit at the top right, and both play the click sound on touch.
        backTexture = game.getAssetManager().get("menu/back1.png", Texture.class);
        backTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        back = new ImageButton(new TextureRegionDrawable(new TextureRegion(backTexture)));
        back.setSize(80, 80);
        back.setPosition(1420, 630);
        back.addListener(
                new InputListener() {
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        click.play();
                        return true;
                    }

                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        // Stops any car sound still playing before leaving for the main menu.
                        vehicleSound.stop();
                        game.setScreen(new MainMenu(game));
                    }

                }
        );
        mainStage.addActor(back);
        nextTexture = game.getAssetManager().get("menu/nextround.png", Texture.class);
        nextTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        next = new ImageButton(new TextureRegionDrawable(new TextureRegion(nextTexture)));
        next.setSize(80, 80);
        next.setPosition(1500, 630);
        next.addListener(
                new InputListener() {
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        click.play();
                        return true;
                    }

                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        // Moves on to the next round only while the button reports itself checked.
                        if (next.isChecked()) {
                            vehicleSound.stop();
                            game.setScreen(new Jigsaw24(game));
                        }
                    }

                }
        );
        mainStage.addActor(next);
        game.adsController.showAds(true);
        // Camera set to the same world size as the stage viewport.
        camera = new OrthographicCamera();
        camera.setToOrtho(false, h * viewWidth / viewHeight, h);
        // Both timers restart with each show, so the drop sound is timed from this point.
        spawnTimer=0;
        time=0;
    }

    /**
     * Runs once per frame.
     */
    @Override
    public void update(float delta) {

        // The hardware back key does the same as the on-screen back button.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)){
            vehicleSound.stop();
            game.setScreen(new MainMenu(game));
        }
        spawnTimer+=delta;
        // The drop sound plays once, on the frame whose accumulated time passes 1.71 s, just
        // before the toys appear at 1.81 s.
        if (spawnTimer - delta <= 1.71 && spawnTimer>1.71) {
          dropSound.play(1);
        }
        // After completion background2 slides left by delta + 2 units each frame, about 2.02 at 60
        // frames a second, and jumps back to 0 once it passes -1600, roughly every 790 frames.
        if (flaglist.size()==animalNameAll.length) {
            time-=delta+2;
            if (time<-1600) {
                time=0;
            }
            background2.setPosition(time,0);
        }
    }

    /**
     * Returns false, so scroll input is left unhandled here.
     */
    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }


    /**
     * Destroys the background, every piece and every slot, clears the three lists, unloads the two
     * round atlases queued in show and disposes the stage. The sounds and menu textures fetched in
     * show stay loaded in the asset manager.
     */
    @Override
    public void dispose() {
        background.destroy();
        back.remove();
        for (HeroCorrect s : carpartList) {
            s.destroy();
        }
        carpartList.clear();
        for(Siluette s :forceList) {
            s.destroy();
        }
        forceList.clear();
        for(HeroCorrect s :flaglist) {
            s.destroy();
        }
        flaglist.clear();
        // Uses the same paths as the loads in show, so both round atlases are freed when the round
        // is left.
        game.getAssetManager().unload("1slide/23atlas.atlas");
        game.getAssetManager().unload("anim/23carAtlas.atlas");
        mainStage.dispose();
        if (spareTexture != null) spareTexture.dispose();

    }
}
