/*
 * Runs one round of a drag-and-drop assembly puzzle on a scene2d stage. show() loads the level
 * atlas and places eight invisible target outlines at fixed coordinates. For each outline it
 * creates a copy that flies from the assembled spot to a side spot, plus a draggable piece that
 * takes over there. Each piece's touch listener keeps it on screen while dragging and, on release,
 * snaps it into its matching outline, sends it back after a wrong overlap, or leaves it where it
 * was dropped. Placed pieces collect in flaglist; once it holds as many as animalNameAll, the
 * listener hides the puzzle, shows the second background and an animated hero actor, and update()
 * starts scrolling that background.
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
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.ArrayList;

import static com.badlogic.gdx.math.MathUtils.random;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * The anonymous listeners created in show() read and write these fields, so the lists, sounds and
 * hero2 must be assigned before any touch can arrive.
 */
public class Jigsaw2 extends BaseScreen {

    private Texture backgroundTexture, background2Texture, backTexture, nextTexture;
    private Texture star2Texture;
    private Texture star3Texture;

    private HeroActor background, background2, hero, hero2, comm, carLoding;
    private AnimatedActor weel;
    /**
     * Set afresh on every piece release: true when the released piece overlaps at least one
     * outline without being placed, which makes touchUp send it back to where the drag began.
     */
    boolean overForce;
    /**
     * Counter for the while loop in show(); the listeners do not read it, since each one captures
     * its own final toy.
     */
    int index;
    private TextureAtlas atlas,carAtlas;
    private TextureRegion  heroRegion, hero2Region, carRegion,siluetteRegion,toyRegion;
    private Sound dropSound;
    private Sound vehicleSound;
    /**
     * Horizontal position of background2, counted down in update() once the puzzle is complete and
     * reset to 0 after passing -1600.
     */
    private float time;
    private StarActor starV, starN;
    private Texture carDustTexture,dustTexture;
    private ImageButton back, next;
    private OrthographicCamera camera;
    private Sound click;
    /**
     * Fifteen alternating tints, one per iteration of the star burst loop in touchUp, which
     * indexes it with i from 0 to 14.
     */
    private Color[] colors;
    /**
     * carpartList holds every draggable piece; flaglist gets a piece only when it is locked into
     * its outline, so its size counts the placed pieces.
     */
    private ArrayList<HeroCorrect> carpartList, flaglist;
    /**
     * Drop targets, in the same order as the names in forceAll.
     */
    private ArrayList<Siluette> forceList;
    private Siluette siluette;
    /**
     * Its length (8) is the number of placements that completes the puzzle, checked in touchUp and
     * in update().
     */
    private String[] animalNameAll;

    private TextureRegion[] frames2;
    private Array framesArray2;


    private Animation animation2;
    /**
     * Seconds since show() reset it, used to fire the drop sound once.
     */
    private float spawnTimer;
    private final CarJigsaw game;

    /**
     * Keeps the game so show() and the listeners can reach its asset manager, its ads controller
     * and setScreen.
     */
    public Jigsaw2(CarJigsaw game) {
        super(game);
        this.game = game;

        create();
    }

    /**
     * Builds the whole round: stage, backgrounds, outlines, piece pairs with their listeners, the
     * two buttons and the camera. Every actor is created again on each call, since the stage
     * itself is new.
     */
    @Override
    public void show() {
        // finishLoading blocks until the atlas is ready, so the get() at the atlas assignment
        // below can succeed; the sounds and textures fetched here are never loaded in this file,
        // so they must already be in the manager or get() fails.
        game.getAssetManager().load("1slide/2atlas.atlas", TextureAtlas.class);//слои
        game.getAssetManager().finishLoading();

        // The world is h tall and h * viewWidth / viewHeight wide, so it keeps the
        // viewWidth:viewHeight ratio and FitViewport letterboxes it on other screens.
        mainStage = new Stage(new FitViewport(h * viewWidth / viewHeight, h));//интерфес
        Gdx.input.setInputProcessor(mainStage);//обработка тача и нажатий
        // Catching BACK stops the platform from handling the key itself, so update() can turn it
        // into a return to the menu.
        Gdx.input.setCatchKey(Input.Keys.BACK,true);

        click = game.getAssetManager().get("sounds/hlop.ogg", Sound.class);

        vehicleSound = game.getAssetManager().get("sounds/boatvoice.ogg", Sound.class);

        dropSound = game.getAssetManager().get("sounds/drop.ogg");// звук
        // Played at volume 0 here; the audible drop comes from update() at 1.71 s.
        dropSound.play(0);

        background = new HeroActor();
        backgroundTexture = game.getAssetManager().get("background/backgr1.png");// текстура фона
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background.setTexture(backgroundTexture);
        background.setSize(w, h); //размер фона
        background.setPosition(0, 0);
        mainStage.addActor(background);

        background2 = new HeroActor();
        background2Texture = game.getAssetManager().get("background/backgr13.png");// текстура фона
        background2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background2.setTexture(background2Texture);
        // Starts fully transparent and only becomes visible when the last piece is placed.
        background2.addAction(alpha(0));
        mainStage.addActor(background2);

        star2Texture = game.getAssetManager().get("menu/star2.png");
        star2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        star3Texture = game.getAssetManager().get("menu/star3.png");
        star3Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        carDustTexture = game.getAssetManager().get("menu/car_dust1.png");
        carDustTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Fifteen entries so that colors[i] is valid for every i in the star loop.
        colors = new Color[]{Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE};

        atlas = game.getAssetManager().get("1slide/2atlas.atlas", TextureAtlas.class);// получаем наш слой из менеджера, присваиваем перемменой


        hero2 = new HeroActor();
        hero2Region = atlas.findRegion("hero2");// вырезаем регион из атласа
        hero2Region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);// фильтр
        hero2.setTexture(hero2Region);//задаем текстуру
        // x = w/2 - width/2 - 5 centres hero2 horizontally, shifted 5 units left, with its bottom
        // at y = 100.
        hero2.setPosition(w / 2.0f - hero2.getWidth() / 2.0f - 5, 100);// задаем положение на экране
        mainStage.addActor(hero2);
        // Same names, in the same order, as animalNameAll, so the i-th outline and the i-th piece
        // share an atlas region and a target position.
        String[] forceAll = new String[]{"a11", "a12", "a13", "a14", "a15","a16","a17","a18"};

        forceList = new ArrayList<Siluette>();
        // The bound 8 is the length of forceAll; adding a name means raising it and adding a
        // position below.
        for (int i = 0; i < 8; i++) {

            siluette = new Siluette(forceAll[i]);// сколько массив имен столько будет созданно изображений на экране
            siluetteRegion = atlas.findRegion(forceAll[i]);

            siluetteRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            siluette.setTexture(siluetteRegion);
            siluette.setOriginCenter();
            siluette.setRectangleBoundary();// присваиваем хитбокс то есть нельзя будет взяться ниоткуда и тянуть ,только за объект
            // Outlines are never made visible, but overlaps() in touchUp still tests against them,
            // so they act as hidden drop zones.
            siluette.addAction(alpha(0));

            // Assembled positions; the same table appears for correct1 and as the first target in
            // correct1's move sequence, and all three copies must match.
            if (i == 0) siluette.setPosition(558, 119);
            if (i == 1) siluette.setPosition(605, 274);
            if (i == 2) siluette.setPosition(645, 451);
            if (i == 3) siluette.setPosition(503, 307);
            if (i == 4) siluette.setPosition(867, 241);
            if (i == 5) siluette.setPosition(476, 125);
            if (i == 6) siluette.setPosition(794, 200);
            if (i == 7) siluette.setPosition(519, 139);

            forceList.add(siluette); // добавляем созданный

            mainStage.addActor(siluette);// добавляем на экран



        }


        animalNameAll = new String[]{"a11", "a12", "a13", "a14", "a15","a16","a17","a18"};

        flaglist = new ArrayList<HeroCorrect>();  // динамич списки создаем
        carpartList = new ArrayList<HeroCorrect>();
        index = 0;

        // Each pass builds one pair: correct1 shows the piece leaving its assembled spot, and toy
        // is the piece the player drags back.
        while (index < animalNameAll.length) {


            final HeroCorrect toy;                      //сами животные



            final HeroCorrect correct1;
            // создаем и заносим в переменную
            toy = new HeroCorrect(animalNameAll[index]);// сами из масива строк
            correct1 = new HeroCorrect(animalNameAll[index]);// создаем


            toyRegion = atlas.findRegion(animalNameAll[index]);

            toyRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            correct1.setTexture(toyRegion);
            correct1.setOriginCenter();

            toy.setTexture(toyRegion);
            // Sets the size to its own current width and height, so the size does not change.
            toy.setSize(toy.getWidth(), toy.getHeight());
            toy.setOriginCenter();
            if (index == 0)
                correct1.setPosition(558, 119);
            if (index == 1)
                correct1.setPosition(605, 274);
            if (index == 2)
                correct1.setPosition(645, 451);
            if (index == 3)
                correct1.setPosition(503, 307);
            if (index == 4)
                correct1.setPosition(867, 241);
            if (index == 5)
                correct1.setPosition(476, 125);
            if (index == 6)
                correct1.setPosition(794, 200);
            if (index == 7)
                correct1.setPosition(519, 139);


            // Moving to the position it already holds takes 0.8 s and works as a pause; then 0.8 s
            // to the side spot, a 20-unit jolt over 0.1 s and back over 0.2 s. The hide comes
            // after 0.8 + 0.8 + 0.1 + 0.2 = 1.9 s.
            if (index == 0)
                correct1.addAction(sequence(moveTo(558, 119, 0.8f), moveTo(0, 542, 0.8f),
                        moveTo(20, 542, 0.1f), moveTo(0, 542, 0.2f), alpha(0)));

            if (index == 1)
                correct1.addAction(sequence(moveTo(605, 274, 0.8f), moveTo(0, 100, 0.8f),
                        moveTo(20, 100, 0.1f), moveTo(0, 100, 0.2f), alpha(0)));

            if (index == 2)
                correct1.addAction(sequence(moveTo(645, 451, 0.8f), moveTo(1082, 120, 0.8f),
                        moveTo(1062, 120, 0.1f), moveTo(1082, 120, 0.2f), alpha(0)));

            if (index == 3)
                correct1.addAction(sequence(moveTo(503, 307, 0.8f), moveTo(1420, 100, 0.8f),
                        moveTo(1400, 100, 0.1f), moveTo(1420, 100, 0.2f), alpha(0)));

            if (index == 4)
                correct1.addAction(sequence(moveTo(867, 241, 0.8f), moveTo(7, 305, 0.8f),
                        moveTo(27, 305, 0.1f), moveTo(7, 305, 0.2f), alpha(0)));

            if (index == 5)
                correct1.addAction(sequence(moveTo(476, 125, 0.8f), moveTo(1410, 359, 0.8f),
                        moveTo(1390, 359, 0.1f), moveTo(1410, 359, 0.2f), alpha(0)));

            if (index == 6)
                correct1.addAction(sequence(moveTo(794, 200, 0.8f), moveTo(1019, 463, 0.8f),
                        moveTo(1020, 443, 0.1f), moveTo(1019, 463, 0.2f), alpha(0)));

            if (index == 7)
                correct1.addAction(sequence(moveTo(519, 139, 0.8f), moveTo(332, 381, 0.8f),
                        moveTo(332, 361, 0.1f), moveTo(332, 381, 0.2f), alpha(0)));

            // While invisible, the 1.81 s move acts only as a delay; the piece then jumps to the
            // same side spot correct1 is heading for and appears. At 1.81 s correct1 is in its
            // last 0.2 s step and hides at 1.9 s, so the draggable piece takes over without a gap.
            if (index == 0)
                toy.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(0, 542), alpha(1)));
            if (index == 1)
                toy.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(0, 100), alpha(1)));
            if (index == 2)
                toy.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(1082, 120), alpha(1)));
            if (index == 3)
                toy.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(1420, 100), alpha(1)));
            if (index == 4)
                toy.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(7, 305), alpha(1)));
            if (index == 5)
                toy.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(1410, 359), alpha(1)));
            if (index == 6)
                toy.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(1019, 463), alpha(1)));
            if (index == 7)
                toy.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(332, 381), alpha(1)));


            // Set after setTexture and setOriginCenter, once the actor has its region.
            toy.setRectangleBoundary();// хитбокс

            correct1.setRectangleBoundary();


            // Only the draggable pieces go in this list; correct1 copies are added to the stage
            // only.
            carpartList.add(toy);// добавляем в динамич список



            toy.addListener(new InputListener() {

                                @Override
                                public boolean touchDown(final InputEvent event, float x, float y, int pointer, int button) {
                                    // Placed pieces have dragable false; returning false leaves
                                    // the touch unclaimed, so no drag or release events reach this
                                    // listener for it.
                                    if (!toy.dragable) return false;

                                    // x and y are in the actor's local coordinates, the grab point
                                    // relative to its bottom-left corner; touchDragged subtracts
                                    // them so that point stays under the finger.
                                    toy.offsetY = y;// показывает насколько нажатия разнится с изображением(центра то есть если положить то будет 0)
                                    toy.offsetX = x;// показывает насколько нажатия разнится с изображением(центра то есть если положить то будет 0)
                                    // Stage coordinates of the touch; touchUp subtracts the local
                                    // offsets from them to rebuild the piece's position at the
                                    // start of the drag.
                                    toy.originalX = event.getStageX();// узнаем позицию используя ивент(кординаты окна)
                                    toy.originalY = event.getStageY();

                                    // Keeps x within 0 to w minus the width, and y within 120 to h
                                    // minus the height; the same clamp runs on drag and on
                                    // release.
                                    if (toy.getX() < 0) {
                                        toy.setX(0);
                                    }
                                    // is he going off the RIGHT edge?
                                    if (toy.getX() + toy.getWidth() > w) {
                                        toy.setX(w - toy.getWidth());
                                    }
                                    // is he trying to get off the BOTTOM?
                                    if (toy.getY() < 120) {
                                        toy.setY(120);
                                    }
                                    // is he trying to get off the TOP?
                                    if (toy.getY() + toy.getHeight() > h) {
                                        toy.setY(h - toy.getHeight());
                                    }


                                    return true;

                                }

                                @Override
                                public void touchDragged(InputEvent event, float x, float y, int pointer) {

                                    if (!toy.dragable) return;

                                    // x - offsetX is how far the finger has moved from the grab
                                    // point within the actor, so moveBy keeps the piece under the
                                    // finger.
                                    toy.moveBy(x - toy.offsetX, y - toy.offsetY);
                                    // No duration, so it applies at once; every drag event queues
                                    // it again at the same scale.
                                    toy.addAction(scaleTo(1.1f, 1.1f));

                                    // Brings the dragged piece above the other pieces, outlines
                                    // and copies added after it.
                                    toy.toFront(); //переносит актера на передний план
                                    // is he going off the LEFT edge?
                                    if (toy.getX() < 0) {
                                        toy.setX(0);
                                    }
                                    // is he going off the RIGHT edge?
                                    if (toy.getX() + toy.getWidth() > w) {
                                        toy.setX(w - toy.getWidth());
                                    }
                                    // is he trying to get off the BOTTOM?
                                    if (toy.getY() < 120) {
                                        toy.setY(120);
                                    }
                                    // is he trying to get off the TOP?
                                    if (toy.getY() + toy.getHeight() > h) {
                                        toy.setY(h - toy.getHeight());
                                    }


                                }

                                @Override
                                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                                    // Reset on every release so an earlier wrong drop cannot send
                                    // this one back.
                                    overForce = false;

                                    // Checks each outline in turn; an overlap with a wrong outline
                                    // only sets overForce, and the loop goes on in case a later
                                    // outline is the right one.
                                    for (final Siluette siluette : forceList) {
                                        if (toy.overlaps(siluette, false)) {
                                            overForce = true;

                                            toy.toFront(); // позвол нам установить на передний план
                                            toy.addAction(scaleTo(1.1f, 1.1f));//увеличение

                                            // Placement needs the piece's index to equal the
                                            // outline's; both objects were built from the same
                                            // name.
                                            if (toy.getAnimalIndex() == siluette.getForceIndex()) {

                                                // loacalx and localY of diffrence between animal(faling) and bounds(composition)
                                                float localX = (siluette.getOriginX() - toy.getOriginX()) + siluette.getX();
                                                float localY = siluette.getOriginY() - toy.getOriginY() + siluette.getY();

                                                // Locks the piece: its touchDown now returns false,
                                                // so it can no longer be dragged.
                                                toy.dragable = false;

                                                click.play();

                                                // Both are built from the same atlas region and have
                                                // their origins at their centres, so the origins
                                                // cancel out and localX equals the outline's x; for
                                                // the first name that is 558, 119.
                                                toy.addAction(moveTo(localX, localY, 0.2f));
                                                siluette.addAnimal(toy);

                                                flaglist.add(toy);

                                                // The burst is skipped for the last piece, where the
                                                // finale takes over. The random range grows with i:
                                                // i = 0 gives 0, i = 14 gives -980 to 980, so later
                                                // pairs of stars spread farther.
                                                for (int i = 0; i < 15; i++) { // вроде отвечает за эфект
                                                    if (flaglist.size() < animalNameAll.length) {
                                                        starV = new StarActor(star2Texture, toy.getX()+150, random(-70 * i, 70 * i), toy.getY()+50, random(-70 * i, 70 * i), colors[i]);
                                                        mainStage.addActor(starV);
                                                        starN = new StarActor(star3Texture, toy.getX()+150, random(-70 * i, 70 * i), toy.getY()+50, random(-70 * i, 70 * i), colors[i]);
                                                        mainStage.addActor(starN);

                                                    }
                                                }


                                                // Short pop: up to 1.2 over 0.2 s and down to 1.0
                                                // over 0.2 s, replacing the 1.1 left over from
                                                // dragging.
                                                toy.addAction(sequence
                                                        (scaleTo(1.2f, 1.2f, 0.2f), scaleTo(1.0f, 1.0f, 0.2f)));


                                                // Reached only by the placement that brings flaglist
                                                // to the length of animalNameAll, so the finale runs
                                                // once per round.
                                                if (flaglist.size() == animalNameAll.length) {
                                                    hero2.addAction(alpha(0));
                                                    // Every piece is hidden, including those already
                                                    // placed, together with hero2 and the outlines,
                                                    // leaving the second background and the new hero.
                                                    for (HeroActor actor : carpartList) {
                                                        actor.addAction(alpha(0));
                                                    }
                                                    for (Siluette siluette1 : forceList) {
                                                        siluette1.addAction(alpha(0));
                                                    }


                                                    vehicleSound.play();
                                                    background2.addAction(sequence(alpha(1)));


                                                    hero = new HeroActor();
                                                    heroRegion = atlas.findRegion("hero");// вырезаем регион из атласа
                                                    heroRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);// фильтр
                                                    hero.setTexture(heroRegion);//задаем текстуру
                                                    hero.setPosition(400, 115);// задаем положение на экране
                                                    // Drives right to 1800 in 2.9 s, hides, jumps to
                                                    // -800, shows again, comes back to 400 in 1.75 s,
                                                    // then rocks 30 units left and back.
                                                    hero.addAction(sequence(moveTo(1800, 115, 2.9f),alpha(0),moveTo(-800, 115),alpha(1),moveTo(400, 115, 1.75f),moveTo(370, 115,0.2f),moveTo(400, 115,0.5f)));
                                                    // touchDown returns true so the actor receives
                                                    // touchUp; each tap plays the sound and replays the
                                                    // drive with a 1.9 s first leg.
                                                    hero.addListener(new InputListener() {
                                                        @Override
                                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                                            return true;
                                                        }

                                                        @Override
                                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                                                            vehicleSound.play();
                                                            hero.addAction(sequence(moveTo(1800, 115, 1.9f),alpha(0),moveTo(-800, 115),alpha(1),moveTo(400, 115, 1.75f),moveTo(370, 115,0.2f),moveTo(400, 115,0.5f)));
                                                        }
                                                    });



                                                    mainStage.addActor(hero);
                                                }
                                                // Leaves touchUp so the snap-back and clamping below
                                                // never run on a placed piece.
                                                return;
                                            }
                                        }
                                    }

                                    if (overForce) {// возвращение радио невпопал, если не верно подставили то возврящается на свое место
                                        // originalX - offsetX is where the piece stood when the
                                        // drag began: a piece at (100, 200) grabbed at local (30,
                                        // 40) gives a stage touch of (130, 240), so it returns to
                                        // (100, 200) over 0.2 s.
                                        toy.addAction(moveTo(toy.originalX - toy.offsetX, toy.originalY - toy.offsetY, 0.2f));
                                        toy.addAction(scaleTo(1.0f, 1.0f));
                                    }
                                    // проверка if he gets dragged off-screen
                                    if (toy.getX() < 0) {
                                        toy.setX(0);
                                    }
                                    // is he going off the RIGHT edge?
                                    if (toy.getX() + toy.getWidth() > w) {
                                        toy.setX(w - toy.getWidth());
                                    }
                                    // is he trying to get off the BOTTOM?
                                    if (toy.getY() < 120) {
                                        toy.setY(120);
                                    }
                                    // is he trying to get off the TOP?
                                    if (toy.getY() + toy.getHeight() > h) {
                                        toy.setY(h - toy.getHeight());
                                    }

                                }
                            }

            );


            // correct1 is added before toy, so the draggable piece draws above its copy, and both
            // draw above the outlines added earlier.
            mainStage.addActor(correct1);
            mainStage.addActor(toy);

            index++;
        }

        //----back


        backTexture = game.getAssetManager().get("menu/back1.png");
        backTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // touchDown plays the click and returns true so touchUp fires; touchUp stops the vehicle
        // sound and switches to a new MainMenu.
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


                // Stops the sound that the finale or taps on the hero may have started, so it does
                // not keep playing over the menu.
                vehicleSound.stop();

                game.setScreen(new MainMenu(game));
            }
        });
        mainStage.addActor(back);

        //----next


        nextTexture = game.getAssetManager().get("menu/nextround.png");
        nextTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        next = new ImageButton(new TextureRegionDrawable(new TextureRegion(nextTexture)));
        next.setSize(80, 80);
        next.setPosition(1500, 630);
        // The switch to Jigsaw3 happens only while next.isChecked() is true at release; otherwise
        // only the click is heard.
        next.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                click.play();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                if(next.isChecked()){
                    vehicleSound.stop();
                    game.setScreen(new Jigsaw3(game));}
            }
        });
        mainStage.addActor(next);

        game.adsController.showAds(true);
        // Set to the same world size as the stage viewport.
        camera = new OrthographicCamera();
        camera.setToOrtho(false, h * viewWidth / viewHeight, h);//задаем размеры
        spawnTimer = 0;
        time=0;
    }

    @Override
    public void update(float delta) {
        // Same exit path as the back button: stop the vehicle sound, then return to the menu.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {

            vehicleSound.stop();
            game.setScreen(new MainMenu(game));
        }


        // Keeps growing after 1.71 s, so the check below can be true on one frame only.
        spawnTimer += delta;
        // The drop sound fires once, on the frame whose accumulated time passes 1.71 s, however
        // long that frame is.
        if (spawnTimer - delta <= 1.71f && spawnTimer > 1.71f) {

            dropSound.play(1);
        }
        // after the puzzle is complete the second background scrolls to the left
        if(flaglist.size() == animalNameAll.length){

            // Moves by delta + 2 each frame; at 60 fps that is about 2.017 units, so it passes
            // -1600 after about 794 frames (about 13 s) and jumps back to 0.
            time -= delta + 2.0f;
            if (time < -1600) {
                time=0;
            }background2.setPosition(time,0);
        }

    }


    @Override
    public void dispose() {
        background.destroy();// методы класса героя
        back.remove();
        for (HeroCorrect animal : carpartList) {
            animal.destroy();
        }
        carpartList.clear();
        for (Siluette siluette : forceList) {
            siluette.destroy();
        }
        forceList.clear();
        // flaglist holds pieces that are also in carpartList, so placed pieces get destroy()
        // called a second time here.
        for (HeroCorrect animal : flaglist) {
            animal.destroy();
        }
        flaglist.clear();
          // Matches the load in show() through the same manager, so the atlas can be freed there.
          game.getAssetManager().unload("1slide/2atlas.atlas");
        // carAtlas and dustTexture are never assigned in this screen, so the null checks are
        // required.
        if (carAtlas != null) {
            carAtlas.dispose();
        }
        // Disposed after the actor loops, which work on actors the stage still holds.
        mainStage.dispose();// методы класса сцена

        if (dustTexture != null) {
            dustTexture.dispose();
        }
    }

    @Override
    public boolean scrolled(float v, float v1) {
        return false;
    }


}
