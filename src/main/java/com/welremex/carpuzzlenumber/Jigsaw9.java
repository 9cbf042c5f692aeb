/*
 * Runs one car jigsaw round on a scene2d stage. show loads two atlases, places a base image
 * (hero2) and eight invisible targets at fixed spots, and builds a pair of actors from one region
 * for each of the eight piece names. The first actor of each pair starts on its target, slides to
 * a scattered spot and fades out. The second stays hidden for 1.81 seconds, then appears at that
 * same spot as the draggable piece. Each draggable's listener keeps it inside the play area, snaps
 * it onto its matching target on release and adds it to flaglist; the eighth placement fades the
 * puzzle out, fades a second background in and sends a car with an animated wheel driving across,
 * which can be tapped to drive again. update handles the back key, times the drop sound and, once
 * flaglist is full, scrolls the second background, while dispose releases the actors, both atlases
 * and the stage.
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
 * Holds state that the setup in show shares with the touch listeners it installs, so fields such
 * as flaglist, forceList, weel and carLoding are read inside anonymous listeners long after show
 * returns.
 */
public class Jigsaw9 extends BaseScreen {

    /**
     * Set in each draggable's touchUp when the dropped piece overlaps at least one target, and it
     * decides whether the piece slides back to where the drag began. It is cleared at the start of
     * every touchUp, so one field serves all eight pieces.
     */
    boolean overForce;
    private final CarJigsaw game;
    private Sound vehicleSound;
    private Sound click;
    private Sound dropSound;
    private ImageButton next;
    private TextureAtlas atlas;
    private TextureAtlas carAtlas;
    private Siluette siluette;
    private HeroActor hero;
    private HeroActor hero2;
    private HeroActor comm;
    private HeroActor background;
    private HeroActor background2;
    /**
     * Loop counter for building the eight piece pairs in show; it holds 8 when the loop ends.
     */
    int currentIndex;
    /**
     * The eight invisible targets in name order, a11 first; every touchUp scans all of them for
     * overlap.
     */
    private ArrayList<Siluette> forceList;
    /**
     * The draggable copy of each piece, one per name; the win step fades all of them and dispose
     * destroys them.
     */
    private ArrayList<HeroCorrect> carpartList;
    /**
     * Pieces already snapped into place. A piece is added only on a correct drop and is no longer
     * dragable afterwards, so the list's size counts placements and equals animalNameAll.length
     * (8) at the win.
     */
    private ArrayList<HeroCorrect> flaglist;
    private ImageButton back;
    /**
     * Piece names; their count of 8 is the win condition checked in touchUp and update.
     */
    private String[] animalNameAll;
    private OrthographicCamera camera;
    private StarActor starV;
    private StarActor starN;
    private AnimatedActor weel;
    private Animation animation2;
    private TextureRegion[] frames2;
    private Array framesArray2;
    private Texture star2Texture;
    private Texture star3Texture;
    private Texture carDustTexture;
    private Texture backTexture;
    private Texture nextTexture;
    private Texture backgroundTexture;
    private Texture background2Texture;
    private Texture spareTexture;
    private HeroActor carLoding;
    private TextureRegion hero2Region;
    private TextureRegion silhouetteRegion;
    private TextureRegion partRegion;
    /**
     * Fifteen tints for the star bursts, indexed by the star loop's ind from 0 to 14.
     */
    private Color[] colors;
    private TextureRegion carRegion;
    /**
     * Horizontal offset of background2 after the win; update lowers it and wraps it back to 0
     * below -1600.
     */
    private float time;
    /**
     * Seconds counted by update since show reset it; used only to time the single drop sound.
     */
    private float spawnTimer;


    public Jigsaw9(final CarJigsaw gam) {
        super(gam);
        game = gam;
        create();
    }

    /**
     * Builds the whole round. It blocks on finishLoading until both atlases are ready, because
     * their regions are looked up further down. The sounds and the menu and background textures
     * are not queued in this method, so they must already be loaded: AssetManager.get throws for
     * an asset that is not.
     */
    public void show() {


        game.getAssetManager().load("anim/9carAtlas.atlas", TextureAtlas.class);
        game.getAssetManager().load("1slide/9atlas.atlas", TextureAtlas.class);
        game.getAssetManager().finishLoading();

        //CAMERA FIT
        mainStage = new Stage(
                new FitViewport(h * viewWidth / viewHeight, h)
        );

        // Routes touches to this stage, replacing the processor any earlier screen set; every
        // listener below depends on it.
        Gdx.input.setInputProcessor(mainStage);
        // Keeps the Android back key from reaching the system, so update can catch it and return
        // to the menu.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        //AUDIO
        click = game.getAssetManager().get("sounds/hlop.ogg");
        vehicleSound = game.getAssetManager().get("sounds/menu9.ogg");
        dropSound = game.getAssetManager().get("sounds/drop.ogg");
        // Played at volume 0, so nothing is heard here; the audible drop is played from update.
        dropSound.play(0.0f);

        //BACKGROUND
        background = new HeroActor();
        backgroundTexture = game.getAssetManager().get("background/backgr1.png");
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background.setTexture(backgroundTexture);
        // Only this first background is sized to w by h; background2 gets no size here and is
        // later moved horizontally by update.
        background.setSize(w, h);
        background.setPosition(0,0);
        mainStage.addActor(background);

        background2 = new HeroActor();
        background2Texture = game.getAssetManager().get("background/backgr9.png");
        background2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background2.setTexture(background2Texture);
        // Starts fully transparent; the win step fades it back in with alpha 1.
        background2.addAction(Actions.alpha(0.0f));
        mainStage.addActor(background2);


        //WINNING STARS
        star2Texture = game.getAssetManager().get("menu/star2.png");
        star2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        star3Texture = game.getAssetManager().get("menu/star3.png");
        star3Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        carDustTexture = game.getAssetManager().get("menu/car_dust1.png");
        carDustTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Alternating white and sky, 15 entries to match the 15 passes of the star loop; a shorter
        // array would throw ArrayIndexOutOfBoundsException in touchUp.
        colors = new Color[] {Color.WHITE,
                Color.SKY, Color.WHITE,
                Color.SKY, Color.WHITE,
                Color.SKY, Color.WHITE,
                Color.SKY, Color.WHITE,
                Color.SKY, Color.WHITE,
                Color.SKY, Color.WHITE,
                Color.SKY, Color.WHITE};

        atlas = game.getAssetManager().get("1slide/9atlas.atlas");
        carAtlas = game.getAssetManager().get("anim/9carAtlas.atlas");

        //CAR-SILHOUETTE

        hero2 = new HeroActor();
        hero2Region = atlas.findRegion("hero2");
        hero2Region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        hero2.setTexture(hero2Region);
        // Centred horizontally using its own width, then shifted 5 units left, at height 160.
        hero2.setPosition(w / 2 - hero2.getWidth() / 2 -5, 160);
        mainStage.addActor(hero2);

        //FORCELIST
        String[] names = new String[]{"a11", "a12", "a13", "a14", "a15", "a16", "a17", "a18",};
        forceList = new ArrayList<Siluette>();

        // Each target gets the same region and spot as the piece with the same index, so a
        // correctly placed piece lines up exactly over it; the alpha-0 action keeps every target
        // invisible.
        for (int i = 0; i < 8; i++) {

            siluette = new Siluette(names[i]);
            silhouetteRegion = atlas.findRegion(names[i]);
            silhouetteRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            siluette.setTexture(silhouetteRegion);
            // The centred origin matters because touchUp computes the snap point from getOriginX
            // and getOriginY.
            siluette.setOriginCenter();
            siluette.setRectangleBoundary();
            siluette.addAction(Actions.alpha(0.0f));
            if (i == 0) siluette.setPosition(1002, 300);
            if (i == 1) siluette.setPosition(476, 327);
            if (i == 2) siluette.setPosition(394, 210);
            if (i == 3) siluette.setPosition(531, 180);
            if (i == 4) siluette.setPosition(807, 225);
            if (i == 5) siluette.setPosition(954, 180);
            if (i == 6) siluette.setPosition(504, 261);
            if (i == 7) siluette.setPosition(788, 242);


            forceList.add(siluette);
            mainStage.addActor(siluette);
        }
        animalNameAll = new String[]{"a11", "a12", "a13", "a14", "a15", "a16", "a17", "a18"};

        flaglist = new ArrayList<HeroCorrect>();
        carpartList = new ArrayList<HeroCorrect>();
        currentIndex = 0;
        // Builds two actors per name from one region: part plays the opening scatter and then
        // fades out, while part2 is the piece the player drags.
        while (currentIndex < animalNameAll.length) {

            final HeroCorrect part2 = new HeroCorrect(animalNameAll[currentIndex]);
            final HeroCorrect part = new HeroCorrect(animalNameAll[currentIndex]);

            partRegion = atlas.findRegion(animalNameAll[currentIndex]);

            partRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            part.setTexture(partRegion);
            part.setOriginCenter();

            part2.setTexture(partRegion);
            part2.setSize(part2.getWidth(), part2.getHeight());
            part2.setOriginCenter();


            // part starts exactly on its target, at the same coordinates as the matching
            // silhouette.
            if (currentIndex == 0) part.setPosition(1002, 300);
            if (currentIndex == 1) part.setPosition(476, 327);
            if (currentIndex == 2) part.setPosition(394, 210);
            if (currentIndex == 3) part.setPosition(531, 180);
            if (currentIndex == 4) part.setPosition(807, 225);
            if (currentIndex == 5) part.setPosition(954, 180);
            if (currentIndex == 6) part.setPosition(504, 261);
            if (currentIndex == 7) part.setPosition(788, 242);


            // The first 0.8 s move targets the starting point, so it only holds the piece still.
            // The piece then slides to its scatter spot in 0.8 s, shifts 20 units and back over
            // 0.3 s, and turns invisible at 1.9 s; index 0 ends at (0, 110).
            if (currentIndex == 0)
                part.addAction(Actions.sequence(
                        Actions.moveTo(1002, 300, 0.8f),
                        Actions.moveTo(0 ,110, 0.8f),
                        Actions.moveTo(20 ,110, 0.1f),
                        Actions.moveTo(0 ,110, 0.2f),
                        Actions.alpha(0.0f)
                ));

            if (currentIndex == 1)
                part.addAction(Actions.sequence(
                        Actions.moveTo(476, 327, 0.8f),
                        Actions.moveTo(0 ,317, 0.8f),
                        Actions.moveTo(20 ,317, 0.1f),
                        Actions.moveTo(0 ,317, 0.2f),
                        Actions.alpha(0.0f)
                ));

            // For pieces scattered to the right edge, the shake goes 20 units left instead of
            // right, for example 1422 to 1402 and back.
            if (currentIndex == 2)
                part.addAction(Actions.sequence(
                        Actions.moveTo(394, 210, 0.8f),
                        Actions.moveTo(1422 ,110, 0.8f),
                        Actions.moveTo(1402 ,110, 0.1f),
                        Actions.moveTo(1422 ,110, 0.2f),
                        Actions.alpha(0.0f)
                ));

            if (currentIndex == 3)
                part.addAction(Actions.sequence(
                        Actions.moveTo(531, 180, 0.8f),
                        Actions.moveTo(747 , 547, 0.8f),
                        Actions.moveTo(727 , 547, 0.1f),
                        Actions.moveTo(747 , 547, 0.2f),
                        Actions.alpha(0.0f)
                ));

            if (currentIndex == 4)
                part.addAction(Actions.sequence(
                        Actions.moveTo(807, 225, 0.8f),
                        Actions.moveTo(1400 , 326, 0.8f),
                        Actions.moveTo(1380 , 326, 0.1f),
                        Actions.moveTo(1400 , 326, 0.2f),
                        Actions.alpha(0.0f)
                ));
            if (currentIndex == 5)
                part.addAction(Actions.sequence(
                        Actions.moveTo(954, 180, 0.8f),
                        Actions.moveTo(0 , 562, 0.8f),
                        Actions.moveTo(20 , 562, 0.1f),
                        Actions.moveTo(0 , 562, 0.2f),
                        Actions.alpha(0.0f)
                ));

            if (currentIndex == 6)
                part.addAction(Actions.sequence(
                        Actions.moveTo(504, 261, 0.8f),
                        Actions.moveTo(369 , 539, 0.8f),
                        Actions.moveTo(349 , 539, 0.1f),
                        Actions.moveTo(369 , 539, 0.2f),
                        Actions.alpha(0.0f)
                ));

            if (currentIndex == 7)
                part.addAction(Actions.sequence(
                        Actions.moveTo(788, 242, 0.8f),
                        Actions.moveTo(1227, 297, 0.8f),
                        Actions.moveTo(1207, 297, 0.1f),
                        Actions.moveTo(1227, 297, 0.2f),
                        Actions.alpha(0.0f)
                ));

            // part2 is hidden at once and spends 1.81 s on an invisible move toward (509, 2591),
            // which works as a delay. It then jumps to the same scatter spot as part, (0, 110)
            // here, and appears while part is still within 20 units of that spot and about to fade
            // at 1.9 s.
            if (currentIndex == 0)
                part2.addAction(Actions.sequence(
                        Actions.alpha(0.0f),
                        Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(0, 110),
                        Actions.alpha(1.0f)
                ));

            if (currentIndex == 1)
                part2.addAction(Actions.sequence(
                        Actions.alpha(0.0f),
                        Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(0, 317),
                        Actions.alpha(1.0f)
                ));

            if (currentIndex == 2)
                part2.addAction(Actions.sequence(
                        Actions.alpha(0.0f),
                        Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(1422, 110),
                        Actions.alpha(1.0f)
                ));

            if (currentIndex == 3)
                part2.addAction(Actions.sequence(
                        Actions.alpha(0.0f),
                        Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(747, 547),
                        Actions.alpha(1.0f)
                ));

            if (currentIndex == 4)
                part2.addAction(Actions.sequence(
                        Actions.alpha(0.0f),
                        Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(1400, 326),
                        Actions.alpha(1.0f)
                ));

            if (currentIndex == 5)
                part2.addAction(Actions.sequence(
                        Actions.alpha(0.0f),
                        Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(0, 562),
                        Actions.alpha(1.0f)
                ));

            if (currentIndex == 6)
                part2.addAction(Actions.sequence(
                        Actions.alpha(0.0f),
                        Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(369, 539),
                        Actions.alpha(1.0f)
                ));

            if (currentIndex == 7)
                part2.addAction(Actions.sequence(
                        Actions.alpha(0.0f),
                        Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(1227, 297),
                        Actions.alpha(1.0f)
                ));


            part2.setRectangleBoundary();
            part.setRectangleBoundary();

            // Only part2 goes into carpartList; part is not tracked after it is added to the
            // stage.
            carpartList.add(part2);
            part2.addListener(new InputListener() {
                                  @Override
                                  public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                                      // A placed piece has dragable false; returning false means
                                      // this listener gets no drag or release events for the
                                      // touch.
                                      if (!part2.dragable) {
                                          return false;
                                      } else {
                                          // x and y are the grab point inside the piece;
                                          // touchDragged subtracts them so that point stays under
                                          // the finger.
                                          part2.offsetY = y;
                                          part2.offsetX = x;

                                          // Stage coordinates of the press. Minus the offsets,
                                          // they give the piece's position when it was pressed,
                                          // which is where a wrong drop sends it: pressed at stage
                                          // (600, 400) with a grab point of (30, 20), it returns
                                          // to (570, 380).
                                          part2.originalX = event.getStageX();
                                          part2.originalY = event.getStageY();


                                          // Keeps the whole piece between 0 and w horizontally and
                                          // between 120 and h vertically; a piece at x -15 is set
                                          // to 0, and one whose top edge passes h is lowered to h
                                          // minus its height.
                                          if (part2.getX() < 0)
                                              part2.setX(0);
                                          if (part2.getX() + part2.getWidth() > w)
                                              part2.setX(w - part2.getWidth());
                                          if (part2.getY() < 120)
                                              part2.setY(120);
                                          if (part2.getY() + part2.getHeight() > h)
                                              part2.setY(h - part2.getHeight());

                                          return true;
                                      }

                                  }

                                  @Override
                                  public void touchDragged(InputEvent event, float x, float y, int pointer) {

                                      if (!part2.dragable) {
                                          return;
                                      } else {

                                          // x and y arrive in the piece's local space, so
                                          // subtracting the grab offset gives the move that keeps
                                          // the grab point fixed: grabbed at (30, 20) and now at
                                          // (45, 12), the piece moves by (15, -8).
                                          part2.moveBy(x - part2.offsetX, y - part2.offsetY);
                                          // Enlarges the held piece and draws it above the other
                                          // actors.
                                          part2.addAction(Actions.scaleTo(1.1f, 1.1f));
                                          part2.toFront();


                                          // The same bounds as in touchDown, applied after every
                                          // move.
                                          if (part2.getX() < 0)
                                              part2.setX(0);
                                          if (part2.getX() + part2.getWidth() > w)
                                              part2.setX(w - part2.getWidth());
                                          if (part2.getY() < 120)
                                              part2.setY(120);
                                          if (part2.getY() + part2.getHeight() > h)
                                              part2.setY(h - part2.getHeight());

                                      }
                                  }

                                  @Override
                                  public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                      // Cleared first so an earlier drop, of this piece or any
                                      // other, cannot leave it set.
                                      overForce = false;
                                      // Checks every target, not only the matching one. A wrong
                                      // overlap sets overForce, but the loop continues, so a
                                      // matching target later in the list can still take the
                                      // piece.
                                      for (Siluette siluette1 : forceList) {

                                          if (part2.overlaps(siluette1, false)) {

                                              overForce = true;
                                              part2.toFront();
                                              part2.addAction(Actions.scaleTo(1.1f, 1.1f));
                                              if (part2.getAnimalIndex() == siluette1.getForceIndex()) {

                                                  // Places part2 so its origin lands on the target's
                                                  // origin. If both have origin (60, 45) and the
                                                  // target sits at (1002, 300), finishX is 60 - 60 +
                                                  // 1002 = 1002 and finishY is 300.
                                                  float finishX = siluette1.getOriginX() - part2.getOriginX() + siluette1.getX();
                                                  float finishY = siluette1.getOriginY() - part2.getOriginY() + siluette1.getY();

                                                  // Cleared before anything else so the piece can no
                                                  // longer be picked up; touchDown then returns false
                                                  // for it.
                                                  part2.dragable = false;
                                                  click.play();


                                                  part2.addAction(Actions.moveTo(finishX, finishY, 0.2f));
                                                  siluette1.addAnimal(part2);


                                                  // Adding the piece here is what counts progress; the
                                                  // size checks below compare this list with the 8
                                                  // names.
                                                  flaglist.add(part2);
                                                  // Fifteen passes spawn two stars each, 30 in all,
                                                  // for every correct drop except the last, which the
                                                  // size check skips because the finale plays instead.
                                                  // The random range grows with ind: 0 to 0 for ind 0,
                                                  // -980 to 980 for ind 14.
                                                  for (int ind = 0; ind < 15; ind++) {
                                                      if (flaglist.size() < animalNameAll.length) {

                                                          starV = new StarActor(star2Texture, part2.getX() + 150, MathUtils.random(-70 * ind, 70 * ind), part2.getY() + 50, MathUtils.random(-70 * ind, 70 * ind), colors[ind]);

                                                          mainStage.addActor(starV);

                                                          starN = new StarActor(star3Texture, part2.getX() + 150, MathUtils.random(-70 * ind, 70 * ind), part2.getY() + 50, MathUtils.random(-70 * ind, 70 * ind), colors[ind]);
                                                          mainStage.addActor(starN);
                                                      }

                                                  }


                                                  // A quick pop to scale 1.2 and back to 1.0 over 0.4
                                                  // s, which also undoes the 1.1 scale set while
                                                  // dragging.
                                                  part2.addAction(Actions.sequence(
                                                          Actions.scaleTo(1.2f, 1.2f, 0.2f),
                                                          Actions.scaleTo(1.0f, 1.0f, 0.2f)
                                                  ));

                                                  // Reached on the eighth correct drop; from then on
                                                  // update also scrolls background2.
                                                  if (flaglist.size() == animalNameAll.length) { //win

                                                      hero2.addAction(Actions.alpha(0.0f));

                                                      // Hides every draggable copy, placed ones included,
                                                      // together with the base image and the targets.
                                                      for (HeroActor piece : carpartList) {

                                                          piece.addAction(Actions.alpha(0.0f));
                                                      }

                                                      for (Siluette siluett : forceList) {

                                                          siluett.addAction(Actions.alpha(0.0f));
                                                      }

                                                      vehicleSound.play();
                                                      background2.addAction(Actions.sequence(Actions.alpha(1.0f)));

                                                      // Two wheel frames, each shown for 0.15 s in a loop,
                                                      // so one cycle takes 0.3 s.
                                                      String[] wheelFrameNames = new String[]{"carweel1", "carweel2",};

                                                      weel = new AnimatedActor();
                                                      frames2 = new TextureRegion[2];
                                                      for (int k = 0; k < 2; k++) {
                                                          frames2[k] = carAtlas.findRegion(wheelFrameNames[k]);
                                                          frames2[k].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                                      }
                                                      framesArray2 = new Array(frames2);
                                                      animation2 = new Animation(0.15f, framesArray2, Animation.PlayMode.LOOP);
                                                      weel.setAnimation(animation2);
                                                      weel.setPosition(645,140);
                                                      // Tapping the wheel replays the drive with a 1.9 s
                                                      // first leg. The listener uses carLoding, which is
                                                      // assigned below before weel is added to the stage,
                                                      // so it is set by the time a tap can arrive.
                                                      weel.addListener(new InputListener(){
                                                          @Override
                                                          public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                                                              // Returning true claims the touch, so touchUp is
                                                              // delivered to this listener.
                                                              return true;
                                                          }
                                                          @Override
                                                          public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                                                              // The car drives right to x 1800, vanishes, jumps to
                                                              // -800, reappears and drives back to its resting x
                                                              // of 400 in 1.75 s.
                                                              vehicleSound.play();

                                                              //CAR LOADING#1

                                                              carLoding.addAction(
                                                                      Actions.sequence(
                                                                              Actions.moveTo(1800, 145, 1.9f),
                                                                              Actions.alpha(0.0f),
                                                                              Actions.moveTo(-800, 145),
                                                                              Actions.alpha(1.0f),
                                                                              Actions.moveTo(400, 145, 1.75f)
                                                                      ));

                                                              // The wheel follows the car 245 units to its right
                                                              // and 5 units lower at every waypoint: 645 against
                                                              // 400, 2045 against 1800, and -555 against -800.
                                                              weel.addAction(
                                                                      Actions.sequence(
                                                                              Actions.moveTo(2045, 140, 1.9f),
                                                                              Actions.alpha(0.0f),
                                                                              Actions.moveTo(-555, 140),
                                                                              Actions.alpha(1.0f),
                                                                              Actions.moveTo(645, 140, 1.75f)
                                                                      ));

                                                              //CAR#1 DUST

                                                              for (int l = 0; l < 3; l++) {

                                                                  // Three dust puffs start 310 units left of the car's
                                                                  // current x; MathUtils.random(100 * l) yields 0 for
                                                                  // l = 0 and up to 200 for l = 2.
                                                                  starV = new StarActor(carDustTexture, carLoding.getX() - 310, MathUtils.random(100 * l), 180, MathUtils.random(100 * l));
                                                                  mainStage.addActor(starV);
                                                              }
                                                          }
                                                      });

                                                      // Created only here, at the win, before either tap
                                                      // listener can run.
                                                      carLoding = new HeroActor();

                                                      // Wraps the atlas region in a new TextureRegion; the
                                                      // filter still applies to the atlas page texture
                                                      // that the region shares.
                                                      carRegion = new TextureRegion(carAtlas.findRegion("car"));
                                                      carRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                                      carLoding.setTexture(carRegion);
                                                      carLoding.setPosition(400,145);
                                                      // Responds to a tap the same way as the wheel, so
                                                      // tapping either one restarts the car and the wheel
                                                      // together.
                                                      carLoding.addListener(new InputListener(){
                                                          @Override
                                                          public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                                                              return true;
                                                          }
                                                          @Override
                                                          public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                                                              vehicleSound.play();

                                                              //CAR LOADING#1

                                                              carLoding.addAction(
                                                                      Actions.sequence(
                                                                              Actions.moveTo(1800, 145, 1.9f),
                                                                              Actions.alpha(0.0f),
                                                                              Actions.moveTo(-800, 145),
                                                                              Actions.alpha(1.0f),
                                                                              Actions.moveTo(400, 145, 1.75f)
                                                                      ));

                                                              weel.addAction(
                                                                      Actions.sequence(
                                                                              Actions.moveTo(2045, 140, 1.9f),
                                                                              Actions.alpha(0.0f),
                                                                              Actions.moveTo(-555, 140),
                                                                              Actions.alpha(1.0f),
                                                                              Actions.moveTo(645, 140, 1.75f)
                                                                      ));

                                                              //CAR#1 DUST

                                                              for (int l = 0; l < 3; l++) {

                                                                  starV = new StarActor(carDustTexture, carLoding.getX() - 310, MathUtils.random(100 * l), 180, MathUtils.random(100 * l));
                                                                  mainStage.addActor(starV);
                                                              }
                                                          }
                                                      });
                                                      // The car is added before the wheel, so the wheel is
                                                      // drawn on top of it.
                                                      mainStage.addActor(carLoding);
                                                      mainStage.addActor(weel);

                                                      //CAR LOADING#1

                                                      carLoding.addAction(
                                                              Actions.sequence(
                                                                      Actions.moveTo(1800, 145, 2.9f),
                                                                      Actions.alpha(0.0f),
                                                                      Actions.moveTo(-800, 145),
                                                                      Actions.alpha(1.0f),
                                                                      Actions.moveTo(400, 145, 1.75f)
                                                              ));

                                                      // The first drive uses a slower 2.9 s outbound leg
                                                      // and keeps the same 245-unit wheel offset.
                                                      weel.addAction(
                                                              Actions.sequence(
                                                                      Actions.moveTo(2045, 140, 2.9f),
                                                                      Actions.alpha(0.0f),
                                                                      Actions.moveTo(-555, 140),
                                                                      Actions.alpha(1.0f),
                                                                      Actions.moveTo(645, 140, 1.75f)
                                                              ));

                                                      //CAR#1 DUST

                                                      for (int l = 0; l < 3; l++) {

                                                          // The car is still at 400 at this point, so these
                                                          // puffs start at x 30.
                                                          starV = new StarActor(carDustTexture, carLoding.getX() - 370, MathUtils.random(100 * l), 180, MathUtils.random(100 * l));
                                                          mainStage.addActor(starV);
                                                      }
                                                  }
                                                  // Ends touchUp here, so a placed piece skips the
                                                  // return slide and the bounds check below.
                                                  return;
                                              }
                                          }
                                      }

                                      // A drop on a target that did not accept the piece slides it
                                      // back to its press-time spot in 0.2 s; a drop on empty
                                      // space leaves it where it was released.
                                      if (overForce) {
                                          part2.addAction(Actions.moveTo(part2.originalX - part2.offsetX, part2.originalY - part2.offsetY, 0.2f));
                                          part2.addAction(Actions.scaleTo(1.0f, 1.0f));
                                      }

                                      // The bounds use the current position, before the return
                                      // move has started, so they act on the release point.
                                      if (part2.getX() < 0)
                                          part2.setX(0);
                                      if (part2.getX() + part2.getWidth() > w)
                                          part2.setX(w - part2.getWidth());
                                      if (part2.getY() < 120)
                                          part2.setY(120);
                                      if (part2.getY() + part2.getHeight() > h)
                                          part2.setY(h - part2.getHeight());
                                  }
                              }

            );

            mainStage.addActor(part);
            mainStage.addActor(part2);

            currentIndex++;
        }
        //BACK
        backTexture = game.getAssetManager().get("menu/back1.png");
        backTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        back = new ImageButton(new TextureRegionDrawable(new TextureRegion(backTexture)));
        back.setSize(80, 80);
        back.setPosition(1420, 630);

        back.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Plays the click on press; returning true is what lets touchUp fire for this
                // button.
                click.play();
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int
                    pointer, int button) {
                vehicleSound.stop();

                // Leaves for the menu and stops the looping-length vehicle sound first, so it doesn't
                // keep playing.
                game.setScreen(new MainMenu(game));
            }
        });

        mainStage.addActor(back);


        //NEXT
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

            public void touchUp(InputEvent event, float x, float y, int
                    pointer, int button) {
                // Moves on to Jigsaw10 only while the button reports itself checked; a scene2d
                // Button toggles that state on each click.
                if (next.isChecked()) {
                    vehicleSound.stop();
                    game.setScreen(new Jigsaw10(game));
                }
            }
        });

        mainStage.addActor(next);

        game.adsController.showAds(true);

        camera = new OrthographicCamera();
        // Same world size as the stage's FitViewport: h high and h * viewWidth / viewHeight wide,
        // which keeps that aspect ratio.
        camera.setToOrtho(false, h * viewWidth / viewHeight, h);

        // Reset on every call to show, so the drop sound plays again each time the screen is
        // shown.
        spawnTimer = 0;
        time = 0;
    }


    /**
     * Takes delta, the seconds since the previous call, and handles the back key, the one-time
     * drop sound and the finale's scrolling background.
     */
    public void update(float delta) {

        // Same exit as the back button, with the vehicle sound stopped before the switch.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            vehicleSound.stop();
            game.setScreen(new MainMenu(game));
        }

        // With a delta of 0.02, the timer moving from 1.70 to 1.72 fires the sound below; on the
        // next call the previous value is already above 1.71, so it does not fire again.
        spawnTimer += delta;

        // Plays the drop sound once, on the frame whose running timer passes 1.71 seconds. That is
        // just before the draggable copies become visible at 1.81 seconds.
        if (spawnTimer - delta <= 1.71f && spawnTimer > 1.71f)dropSound.play(1f);

        // Runs only after all 8 pieces are placed.
        if (flaglist.size() == animalNameAll.length) {
            // Moves 2 units plus delta per call, so the speed depends on how often update runs. At
            // 60 calls a second with delta near 0.0167, the offset drops about 2.0167 per call and
            // passes -1600 after roughly 794 calls, about 13 seconds, then snaps back to 0.
            time-= delta + 2;
            if (time < -1600) {
                time = 0;
            }
            background2.setPosition(time, 0);
        }
    }

    /**
     * Releases what show created: the actors in all three lists, the two atlases and the stage.
     * The sounds and the menu and background textures are not unloaded here.
     */
    @Override
    public void dispose() {

        background.destroy();
        back.remove();

        for (HeroCorrect piece : carpartList) {

            piece.destroy();
        }
        carpartList.clear();

        for (Siluette siluett : forceList) {

            siluett.destroy();
        }
        forceList.clear();

        for (HeroCorrect animal : flaglist) {

            animal.destroy();
        }
        flaglist.clear();

        // AssetManager counts references, so these two calls release the loads queued in show.
        game.getAssetManager().unload("1slide/9atlas.atlas");
        game.getAssetManager().unload("anim/9carAtlas.atlas");
        // Disposes the stage, including the SpriteBatch it created for itself when it was built
        // with only a viewport.
        mainStage.dispose();
        if (spareTexture != null) {
            spareTexture.dispose();
        }
    }

    /**
     * Returns false, reporting scroll input as not handled.
     */
    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
