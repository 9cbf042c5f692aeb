/*
 * A libGDX screen for a drag-and-drop car puzzle: eight parts appear assembled, slide apart to
 * scattered spots, and the player drags each one back onto the invisible silhouette that carries
 * the same name. show() loads two atlases and builds the backgrounds, the silhouettes, a display
 * copy and a draggable copy for each name, and the back and next buttons; each part's listener
 * shares the grab offset and start-point fields stored on that part. When flaglist holds all eight
 * parts, the parts, the hero image and the silhouettes fade out, a second background scrolls in
 * update(), and an animated car with looping wheels drives across the screen and repeats the drive
 * when tapped. dispose() destroys the tracked actors and unloads the two atlases.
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
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.ArrayList;
import java.util.Iterator;

import static com.badlogic.gdx.graphics.Color.SKY;
import static com.badlogic.gdx.graphics.Color.WHITE;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class Jigsaw38 extends BaseScreen {

	/**
	 * The owning game, which supplies the asset manager, screen switching and the ads controller.
	 */
	private final CarJigsaw game;
	private Texture backTexture;
	private Texture nextTexture;
	private HeroActor background;
	private Texture backgroundTexture;
	private HeroActor background2;
	private Texture background2Texture;
	private Texture star2Texture;
	private Texture star3Texture;
	private Texture carDustTexture;
	private TextureAtlas atlas;
	private TextureAtlas carAtlas;
	private Color[] colors;

	private StarActor starVActor;
	private StarActor starNActor;
	/**
	 * Set during touchUp when the released part overlaps any silhouette, including a silhouette of
	 * another name; it decides whether the part slides back to where it was grabbed.
	 */
	boolean overForce;

	private HeroActor hero2;
	private Texture spareTexture;
	private TextureRegion hero2Region;

	private Siluette siluette;
	private TextureRegion siluetteRegion;
	private TextureRegion toyRegion;

	/**
	 * The draggable parts in name order; used to fade them all at the finish and to destroy them
	 * in dispose().
	 */
	private ArrayList<HeroCorrect> carpartList;
	/**
	 * The drop targets, index-aligned with the names; touchUp tests every one of them for overlap.
	 */
	private ArrayList<Siluette> forceList;

	/**
	 * Parts already placed correctly. A part is set non-draggable when it is added, so its later
	 * touchDown returns false and it cannot be added twice; a size of animalNameAll.length (8)
	 * starts the finish sequence and the background scroll.
	 */
	private ArrayList<HeroCorrect> flaglist;

	private Sound dropSound;
	private Sound click;
	private Sound vehicleSound;

	private ImageButton back;
	private ImageButton next;

	/**
	 * Horizontal offset of background2; it changes only once every part is placed.
	 */
	private float time;
	/**
	 * Seconds since show() reset it; update() uses it to time the one-off drop sound.
	 */
	private float spawnTimer;

	private OrthographicCamera camera;

	private AnimatedActor wheelActor;
	private TextureRegion[] wheelFrames;
	private TextureRegion carRegion;
	private Animation wheelAnimation;
	private HeroActor carLoding;
	private Array wheelFrameArray;
	/**
	 * A field used as the loop counter in show(); the listeners capture the final carpart rather
	 * than this index.
	 */
	int animalIndex;
	private String[] animalNameAll;

	public Jigsaw38(CarJigsaw gam) {
		super(gam);
		this.game = gam;
		create();
	}

	/**
	 * Returns false so mouse-wheel events go unhandled.
	 */
	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public void show() {
		// Only the two atlases are queued here, and finishLoading blocks until they are ready; the
		// get() calls below throw unless those sounds and textures are already in the manager.
		game.getAssetManager().load("anim/38carAtlas.atlas", TextureAtlas.class);
		game.getAssetManager().load("1slide/38atlas.atlas", TextureAtlas.class);

		game.getAssetManager().finishLoading();

		// The viewport height is h, and the width keeps the viewWidth:viewHeight ratio; for
		// example, 16:9 with h = 720 gives a width of 1280.
		mainStage = new Stage(new FitViewport(viewWidth * h / viewHeight, h));

		Gdx.input.setInputProcessor(mainStage);
		// Catching Back stops the system from handling the key, so update() can return to the menu
		// itself.
		Gdx.input.setCatchKey(Input.Keys.BACK, true);

		// load sound
		click = game.getAssetManager().get("sounds/hlop.ogg");
		vehicleSound = game.getAssetManager().get("sounds/menu38.ogg");
		dropSound = game.getAssetManager().get("sounds/drop.ogg");
		// Plays at zero volume, so nothing is heard here; the audible drop is played from
		// update().
		dropSound.play(0);

		background = new HeroActor();
		backgroundTexture = game.getAssetManager().get("background/backgr1.png");
		backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		background.setTexture(backgroundTexture);
		background.setSize(w, h);
		background.setPosition(0, 0);
		mainStage.addActor(background);

		background2 = new HeroActor();
		background2Texture = game.getAssetManager().get("background/backgr8.png");
		background2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		background2.setTexture(background2Texture);
		// Kept invisible until the puzzle is finished.
		background2.addAction(alpha(0));
		mainStage.addActor(background2);

		star2Texture = game.getAssetManager().get("menu/star2.png");
		star2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		star3Texture = game.getAssetManager().get("menu/star3.png");
		star3Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		carDustTexture = game.getAssetManager().get("menu/car_dust1.png");
		carDustTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		// Star colours alternate white and sky, and the star-burst loop reads colors[i] for i from
		// 0 to 14, so the array needs at least 15 entries.
		colors = new Color[15];
		colors[0] = WHITE;
		colors[1] = SKY;
		colors[2] = WHITE;
		colors[3] = SKY;
		colors[4] = WHITE;
		colors[5] = SKY;
		colors[6] = WHITE;
		colors[7] = SKY;
		colors[8] = WHITE;
		colors[9] = SKY;
		colors[10] = WHITE;
		colors[11] = SKY;
		colors[12] = WHITE;
		colors[13] = SKY;
		colors[14] = WHITE;

		atlas = game.getAssetManager().get("1slide/38atlas.atlas");
		carAtlas = game.getAssetManager().get("anim/38carAtlas.atlas");

		hero2 = new HeroActor();
		hero2Region = atlas.findRegion("hero2");
		hero2Region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		hero2.setTexture(hero2Region);
		hero2.setPosition(w / 2f - hero2.getWidth() / 2 - 5, 200);

		mainStage.addActor(hero2);

		String[] namesSiluette = {"a11", "a12", "a13", "a14", "a15", "a16", "a17", "a18"};

		forceList = new ArrayList<>();

		// Silhouettes are invisible targets at fixed stage coordinates; these positions must match
		// the carpartCor start positions below, or a placed part snaps somewhere other than where
		// it was shown assembled.
		for (int j = 0; j < 8; j++) {
			siluette = new Siluette(namesSiluette[j]);
			siluetteRegion = atlas.findRegion(namesSiluette[j]);
			siluetteRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			siluette.setTexture(siluetteRegion);
			siluette.setOriginCenter();
			siluette.setRectangleBoundary();
			siluette.addAction(alpha(0));
			if (j == 0) siluette.setPosition(396, 219);
			if (j == 1) siluette.setPosition(460, 412);
			if (j == 2) siluette.setPosition(1052, 220);
			if (j == 3) siluette.setPosition(654, 343);
			if (j == 4) siluette.setPosition(547, 218);
			if (j == 5) siluette.setPosition(736, 224);
			if (j == 6) siluette.setPosition(917, 219);
			if (j == 7) siluette.setPosition(866, 380);
			forceList.add(siluette);
			mainStage.addActor(siluette);
		}

		animalNameAll = new String[]{"a11", "a12", "a13", "a14", "a15", "a16", "a17", "a18"};
		flaglist = new ArrayList<>();
		carpartList = new ArrayList<>();

		// Each name gets two actors: carpartCor shows the part at its assembled spot and then
		// animates it away, and carpart is the piece the player drags.
		for (animalIndex = 0; animalIndex < animalNameAll.length; animalIndex++) {
			final HeroCorrect carpart = new HeroCorrect(animalNameAll[animalIndex]);
			final HeroCorrect carpartCor = new HeroCorrect(animalNameAll[animalIndex]);

			toyRegion = atlas.findRegion(animalNameAll[animalIndex]);
			toyRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			carpartCor.setTexture(toyRegion);
			carpartCor.setOriginCenter();
			carpart.setTexture(toyRegion);


			carpart.setSize(carpart.getWidth(), carpart.getHeight());
			carpart.setOriginCenter();

			if (animalIndex == 0) carpartCor.setPosition(396, 219);
			if (animalIndex == 1) carpartCor.setPosition(460, 412);
			if (animalIndex == 2) carpartCor.setPosition(1052, 220);
			if (animalIndex == 3) carpartCor.setPosition(654, 343);
			if (animalIndex == 4) carpartCor.setPosition(547, 218);
			if (animalIndex == 5) carpartCor.setPosition(736, 224);
			if (animalIndex == 6) carpartCor.setPosition(917, 219);
			if (animalIndex == 7) carpartCor.setPosition(866, 380);

			// carpartCor stays 0.8 s in place (the first moveTo targets its own position), slides
			// 0.8 s to its scatter spot, nudges 20 px and back, then hides at about 1.9 s.
			if (animalIndex == 0)
				carpartCor.addAction(sequence(moveTo(396, 219, 0.8f), moveTo(1399, 150, 0.8f),
						moveTo(1379, 150, .1f), moveTo(1399, 150, 0.2f),
						alpha(0)));
			if (animalIndex == 1)
				carpartCor.addAction(sequence(moveTo(460, 412, 0.8f), moveTo(1002, 569, 0.8f),
						moveTo(982, 569, .1f), moveTo(1002, 569, 0.2f),
						alpha(0)));
			if (animalIndex == 2)
				carpartCor.addAction(sequence(moveTo(1052, 220, 0.8f), moveTo(0, 537, 0.8f),
						moveTo(20, 537, .1f), moveTo(0, 537, 0.2f),
						alpha(0)));
			if (animalIndex == 3)
				carpartCor.addAction(sequence(moveTo(654, 343, 0.8f), moveTo(631, 515, 0.8f),
						moveTo(631, 495, .1f), moveTo(631, 515, 0.2f),
						alpha(0)));
			if (animalIndex == 4)
				carpartCor.addAction(sequence(moveTo(547, 218, 0.8f), moveTo(1340, 370, 0.8f),
						moveTo(1320, 370, .1f), moveTo(1340, 370, 0.2f),
						alpha(0)));
			if (animalIndex == 5)
				carpartCor.addAction(sequence(moveTo(736, 224, 0.8f), moveTo(257, 542, 0.8f),
						moveTo(257, 522, .1f), moveTo(257, 542, 0.2f),
						alpha(0)));
			if (animalIndex == 6)
				carpartCor.addAction(sequence(moveTo(917, 219, 0.8f), moveTo(0, 150, 0.8f),
						moveTo(20, 150, .1f), moveTo(0, 150, 0.2f),
						alpha(0)));
			if (animalIndex == 7)
				carpartCor.addAction(sequence(moveTo(866, 380, 0.8f), moveTo(0, 290, 0.8f),
						moveTo(20, 290, .1f), moveTo(0, 290, 0.2f),
						alpha(0)));

			// carpart stays hidden while it travels far above the screen for 1.81 s, then jumps to
			// carpartCor's final spot and shows. Each scatter target here must equal the last
			// target of the matching carpartCor sequence, or the hand-off jumps.
			if (animalIndex == 0) carpart.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(1399, 150), alpha(1)));
			if (animalIndex == 1) carpart.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(1002, 569), alpha(1)));
			if (animalIndex == 2) carpart.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(0, 537), alpha(1)));
			if (animalIndex == 3) carpart.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(631, 515), alpha(1)));
			if (animalIndex == 4) carpart.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(1340, 370), alpha(1)));
			if (animalIndex == 5) carpart.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(257, 542), alpha(1)));
			if (animalIndex == 6) carpart.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(0, 150), alpha(1)));
			if (animalIndex == 7) carpart.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(0, 290), alpha(1)));


			carpart.setRectangleBoundary();
			carpartCor.setRectangleBoundary();
			carpartList.add(carpart);

			// Drag handling for this part; offsetX/Y and originalX/Y are written on touchDown and
			// read on touchDragged and touchUp.
			carpart.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event,
				                         float xPos,
				                         float yPos,
				                         int pointer,
				                         int button) {

					// Returning false means this listener gets no drag or up events for the touch,
					// which is how placed parts stay fixed.
					if (!carpart.dragable)
						return false;

					// Stores the grab point in the part's local coordinates and in stage
					// coordinates. For example, a part at stage (500, 300) grabbed at local (30,
					// 20) gives original (530, 320), and touchUp's return target (530-30, 320-20)
					// is the part's start position.
					carpart.offsetY = yPos;
					carpart.offsetX = xPos;

					carpart.originalX = event.getStageX();
					carpart.originalY = event.getStageY();

					// Keeps the part inside the screen and above the bottom 120 px band.
					if (carpart.getX() < 0)
						carpart.setX(0);
					if ((carpart.getX() + carpart.getWidth()) > w)
						carpart.setX(w - carpart.getWidth());
					if (carpart.getY() < 120)
						carpart.setY(120);
					if ((carpart.getY() + carpart.getHeight()) > h)
						carpart.setY(h - carpart.getHeight());

					return true;
				}

				@Override
				public void touchDragged(InputEvent event,
				                         float xPos,
				                         float yPos,
				                         int pointer) {
					if (!carpart.dragable)
						return;

					// xPos and yPos are local to the actor's current position, so subtracting the
					// grab offset gives how far the finger moved; this keeps the grab point under
					// the finger.
					carpart.moveBy(xPos - carpart.offsetX, yPos - carpart.offsetY);
					carpart.addAction(scaleTo(1.1f, 1.1f));
					carpart.toFront();
					if (carpart.getX() < 0) carpart.setX(0);
					if ((carpart.getX() + carpart.getWidth()) > w)
						carpart.setX(w - carpart.getWidth());
					if (carpart.getY() < 120)
						carpart.setY(120);
					if ((carpart.getY() + carpart.getHeight()) > h)
						carpart.setY(h - carpart.getHeight());
				}

				@Override
				public void touchUp(InputEvent event,
				                    float xPos,
				                    float yPos,
				                    int pointer,
				                    int button) {

					// Reset on every release so an earlier drop does not carry over.
					overForce = false;

					for (Siluette f : forceList)
						if (carpart.overlaps(f, false)) {
							overForce = true;
							carpart.toFront();
							carpart.addAction(scaleTo(1.1f, 1.1f));

							// Only the silhouette whose index equals the part's index accepts it;
							// overlapping any other silhouette only sets overForce.
							if (carpart.getAnimalIndex() == f.getForceIndex()) {
								// Lines up the two origins, which setOriginCenter put at the
								// centres. Part and silhouette use the same region, so the origins
								// are equal and the target is the silhouette's own position, e.g.
								// (396, 219) for a11.
								float endMoveToX = f.getOriginX() - carpart.getOriginX() + f.getX();
								float endMoveToY = f.getOriginY() - carpart.getOriginY() + f.getY();
								carpart.dragable = false;
								click.play();
								carpart.addAction(moveTo(endMoveToX, endMoveToY, 0.2f));
								f.addAnimal(carpart);
								flaglist.add(carpart);

								// Fifteen pairs of stars burst from near the part, but not for the
								// last part, which starts the finale instead. The random ranges
								// are ±70·i, so star 0 gets 0 and star 14 gets up to ±980.
								for (int i = 0; i < 15; i++) {
									if (flaglist.size() < (animalNameAll.length)) {
										starVActor = new StarActor(star2Texture, carpart.getX() + 150,
												MathUtils.random(-70 * i, 70 * i), carpart.getY() + 50,
												MathUtils.random(-70 * i, 70 * i), colors[i]);
										mainStage.addActor(starVActor);
										starNActor = new StarActor(star3Texture, carpart.getX() + 150,
												MathUtils.random(-70 * i, 70 * i), carpart.getY() + 50,
												MathUtils.random(-70 * i, 70 * i), colors[i]);
										mainStage.addActor(starNActor);
									}
								}
								carpart.addAction(sequence(
										scaleTo(1.2f, 1.2f, 0.2f),
										scaleTo(1.0f, 1.0f, 0.2f)));

								// The finale runs once, on the release that fills flaglist.
								if (flaglist.size() == animalNameAll.length) {

									hero2.addAction(alpha(0));

									for (Iterator ita = carpartList.iterator(); ita.hasNext(); ) {
										HeroActor carparti = (HeroActor) ita.next();
										carparti.addAction(alpha(0));
									}
									for (Iterator itf = forceList.iterator(); itf.hasNext(); ) {
										Siluette forcer = (Siluette) itf.next();
										forcer.addAction(alpha(0));
									}
									vehicleSound.play();

									background2.addAction(sequence(alpha(1)));
									String[] wheelFrameNames = {"carweel1", "carweel2"};

									wheelActor = new AnimatedActor();
									wheelFrames = new TextureRegion[2];

									for (int i = 0; i < 2; i++) {
										wheelFrames[i] = carAtlas.findRegion(wheelFrameNames[i]);
										wheelFrames[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
									}

									wheelFrameArray = new Array(wheelFrames);

									// Two frames at 0.15 s each, looped, give a 0.3 s wheel cycle.
									wheelAnimation = new Animation(0.15f, wheelFrameArray, Animation.PlayMode.LOOP);

									wheelActor.setAnimation(wheelAnimation);

									wheelActor.setPosition(503, 165);
									// Tapping the wheels or the car replays the drive. The wheel
									// path stays 103 px right and 35 px above the car path
									// (503/400, 1903/1800, -697/-800), so the wheels ride with the
									// car. carLoding is assigned below, before any tap can call
									// this listener.
									wheelActor.addListener(new InputListener() {

										@Override
										public void touchUp(InputEvent event, float xPos, float yPos, int pointer, int button) {
											vehicleSound.play();
											carLoding.addAction(sequence(
													moveTo(1800, 130, 1.9f), alpha(0), moveTo(-800, 130), alpha(1), moveTo(400, 130, 1.75f)));
											wheelActor.addAction(sequence(
													moveTo(1903, 165, 1.9f), alpha(0), moveTo(-697, 165), alpha(1), moveTo(503, 165, 1.75f)));

											for (int i = 0; i < 3; i++) {
												starVActor = new StarActor(carDustTexture, carLoding.getX() - 310,
														MathUtils.random(100 * i), 280, MathUtils.random(100 * i));
												mainStage.addActor(starVActor);
											}
										}

										// Returning true claims the touch, which is needed to
										// receive touchUp.
										@Override
										public boolean touchDown(InputEvent event, float xPos, float yPos, int pointer, int button) {
											return true;
										}
									});

									carLoding = new HeroActor();
									carRegion = new TextureRegion(carAtlas.findRegion("car"));
									carRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
									carLoding.setTexture(carRegion);
									carLoding.setPosition(400, 130);
									carLoding.addListener(new InputListener() {
										@Override
										public void touchUp(InputEvent event, float xPos, float yPos, int pointer, int button) {

											vehicleSound.play();
											carLoding.addAction(sequence(
													moveTo(1800, 130, 1.9f), alpha(0), moveTo(-800, 130), alpha(1), moveTo(400, 130, 1.75f)));
											wheelActor.addAction(sequence(
													moveTo(1903, 165, 1.9f), alpha(0), moveTo(-697, 165), alpha(1), moveTo(503, 165, 1.75f)));

											for (int i = 0; i < 3; i++) {
												starVActor = new StarActor(carDustTexture, carLoding.getX() - 310,
														MathUtils.random(100 * i), 280, MathUtils.random(100 * i));
												mainStage.addActor(starVActor);
											}
										}

										@Override
										public boolean touchDown(InputEvent event, float xPos, float yPos, int pointer, int button) {
											return true;
										}
									});
									// The car is added before the wheels, so the wheels draw on
									// top of it.
									mainStage.addActor(carLoding);

									mainStage.addActor(wheelActor);


									// The first drive out takes 2.9 s, slower than the 1.9 s tap
									// replay.
									carLoding.addAction(sequence(
											moveTo(1800, 130, 2.9f), alpha(0), moveTo(-800, 130), alpha(1), moveTo(400, 130, 1.75f)));
									wheelActor.addAction(sequence(
											moveTo(1903, 165, 2.9f), alpha(0), moveTo(-697, 165), alpha(1), moveTo(503, 165, 1.75f)));

									for (int i = 0; i < 3; i++) {
										// The car is still at x = 400 here, so the dust starts at
										// x = 30.
										starVActor = new StarActor(carDustTexture, carLoding.getX() - (400 - 30),
												MathUtils.random(100 * i), 180, MathUtils.random(100 * i));
										mainStage.addActor(starVActor);
									}
								}
								// Skips the send-back and clamping below; the part is already
								// moving to its slot.
								return;
							}
						}
					// A part dropped on a wrong silhouette slides back to where it was grabbed; a
					// part dropped on no silhouette stays where it was released.
					if (overForce) {
						carpart.addAction(
								moveTo(carpart.originalX - carpart.offsetX,
										carpart.originalY - carpart.offsetY, 0.2f));
						carpart.addAction(scaleTo(1f, 1f));
					}
					if (carpart.getX() < 0)
						carpart.setX(0);
					if ((carpart.getX() + carpart.getWidth()) > w)
						carpart.setX(w - carpart.getWidth());
					if (carpart.getY() < 120)
						carpart.setY(120);
					if ((carpart.getY() + carpart.getHeight()) > h)
						carpart.setY(h - carpart.getHeight());
				}
			});
			mainStage.addActor(carpartCor);
			mainStage.addActor(carpart);
		}

		backTexture = game.getAssetManager().get("menu/back1.png");
		backTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		back = new ImageButton(new TextureRegionDrawable(new TextureRegion(backTexture)));
		back.setSize(80, 80);
		// Back stops the vehicle sound before switching, so it does not keep playing on the menu.
		back.setPosition(1420, 630);
		back.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event,
			                         float positionX,
			                         float positionY,
			                         int pointer,
			                         int button) {

				click.play();

				return true;
			}

			@Override
			public void touchUp(InputEvent event,
			                    float xPos,
			                    float yPos,
			                    int pointer,
			                    int button) {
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
			public boolean touchDown(InputEvent event,
			                         float positionX,
			                         float positionY,
			                         int pointer,
			                         int button) {

				click.play();

				return true;
			}

			@Override
			public void touchUp(InputEvent event,
			                    float xPos,
			                    float yPos,
			                    int pointer,
			                    int button) {

				// Switches screens only when the button reports itself checked.
				if (next.isChecked()) {
					vehicleSound.stop();

					game.setScreen(new Jigsaw39(game));
				}
			}
		});
		mainStage.addActor(next);

		game.adsController.showAds(true);

		camera = new OrthographicCamera();
		camera.setToOrtho(false, viewWidth * h / viewHeight, h);

		spawnTimer = 0;
		time = 0;
	}

	@Override
	public void update(float delta) {
		if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
			vehicleSound.stop();
			game.setScreen(new MainMenu(game));
		}

		spawnTimer += delta;
		// Plays once, on the frame whose accumulated time passes 1.71 s. That is just before the
		// 1.81 s point where each loose part jumps from off-screen into its tray spot and becomes
		// visible.
		if (spawnTimer > 1.71f && spawnTimer - delta <= 1.71f)
			dropSound.play(1.0f);

		// Moves background2 left by delta + 2 each frame and wraps to 0 past -1600; at 60 fps that
		// is about 2.017 px per frame, so a cycle takes about 793 frames, roughly 13 s.
		if (flaglist.size() == animalNameAll.length) {
			time -= delta + 2;
			if (time < -1600) time = 0;
			background2.setPosition(time, 0);
		}
	}

	@Override
	public void dispose() {
		// Tears down the actors and lists that show() built; the atlases are unloaded only after
		// their regions' actors are destroyed.
		background.destroy();
		back.remove();

		for (HeroCorrect carpart : carpartList) {
			carpart.destroy();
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
		// Releases the two atlases that show() queued, so the next show() loads them again.
		game.getAssetManager().unload("1slide/38atlas.atlas");
		game.getAssetManager().unload("anim/38carAtlas.atlas");
		mainStage.dispose();



		// never loaded on this screen
		if (spareTexture != null)
			spareTexture.dispose();
	}
}
