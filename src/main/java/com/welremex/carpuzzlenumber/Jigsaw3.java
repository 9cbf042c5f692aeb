/*
 * Runs one car jigsaw round: show loads two atlases and builds a backdrop, the hero2 image, nine
 * outlines and nine draggable pieces, then wires the back and next buttons. For each piece, a copy
 * flies from its outline to a scatter point, and then the real piece appears there. Dropping a
 * piece on the outline with the same index snaps it in and adds it to flaglist. When flaglist
 * holds all nine, the puzzle fades out and an animated car with a turning wheel drives across,
 * replaying on tap, while update scrolls the second backdrop. dispose releases the actors and
 * atlases that show created.
 */
package com.welremex.carpuzzlenumber;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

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

public class Jigsaw3 extends BaseScreen {

	private final CarJigsaw game;
	private Texture backgroundTexture, carDustTexture,backTexture, nextTexture, spareTexture, background2Texture, star2Texture,star3Texture;
	private HeroActor background, carLoding, background2;
	private HeroActor hero2;
	private TextureRegion hero2Region, carRegion;
	private Siluette siluette;
	private HeroActor heroR, comm;
	private TextureRegion siluetteRegion, toyRegion;

	/**
	 * carpartList holds every draggable piece in creation order, and flaglist receives each piece
	 * once it is placed correctly; its size reaching animalNameAll.length is the win test used in
	 * both touchUp and update.
	 */
	private ArrayList<HeroCorrect> carpartList, flaglist;
	/**
	 * Outlines in the same index order as the pieces, so outline i accepts only piece i.
	 */
	private ArrayList<Siluette> forceList;
	private String[] animalNameAll;
	private Sound click, vehicleSound, dropSound;
	private ImageButton back, next;
	/**
	 * Set during a drop when the piece overlaps any outline; it decides whether the piece bounces
	 * back to where it was grabbed.
	 */
	boolean overForce;
	/**
	 * Loop counter for building pieces in show; after show it equals animalNameAll.length.
	 */
	int currentIndex;

	private StarActor starV, starN;
	private Color[] colors;
	/**
	 * spawnTimer accumulates seconds since show for the drop-sound cue; time is the horizontal
	 * offset of background2 once the puzzle is solved.
	 */
	private float spawnTimer, time;

	private OrthographicCamera camera;


	// анимация колес
	private AnimatedActor weel;
	private TextureRegion[] frames2;
	private TextureAtlas atlas, carAtlas;
	private Array framesArray2;
	private Animation animation2;

	/**
	 * Only stores the game here; the stage and all actors are built in show, so they are null
	 * until the screen is shown.
	 */
	public Jigsaw3(CarJigsaw game) {
		super(game);
		this.game = game;
		create();
	}

	@Override
	public void show() {
		// finishLoading blocks until both atlases are ready, because the get calls below would
		// fail on assets that are not loaded yet. The sounds and textures fetched with get but
		// never loaded here must already be in the shared asset manager.
		game.getAssetManager().load("anim/3carAtlas.atlas", TextureAtlas.class);
		game.getAssetManager().load("1slide/3atlas.atlas", TextureAtlas.class);
		game.getAssetManager().finishLoading();
		// The stage width is derived from h and the viewWidth/viewHeight ratio, so the FitViewport
		// keeps that aspect ratio with height h.
		mainStage = new Stage(new FitViewport(h * viewWidth / viewHeight, h));
		Gdx.input.setInputProcessor(mainStage);
		// Catching BACK keeps the platform from closing the app, so that update can route the key
		// to the main menu instead.
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
		click = game.getAssetManager().get("sounds/hlop.ogg");
		vehicleSound = game.getAssetManager().get("sounds/parovozvoice.ogg");
		dropSound = game.getAssetManager().get("sounds/drop.ogg");
		dropSound.play(0);

		// по фону
		background = new HeroActor();
		backgroundTexture = game.getAssetManager().get("background/backgr1.png");
		backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		background.setTexture(backgroundTexture);
		background.setSize(w, h);
		background.setPosition(0, 0);
		mainStage.addActor(background);

		// настоящий задний фон
		background2 = new HeroActor();
		background2Texture = game.getAssetManager().get("background/backgr15.png");
		background2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		background2.setTexture(background2Texture);
		// Starts fully transparent; it is faded in only when the last piece is placed.
		background2.addAction(alpha(0.0f));
		mainStage.addActor(background2);

		star2Texture = game.getAssetManager().get("menu/star2.png");
		star2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		star3Texture = game.getAssetManager().get("menu/star3.png");
		star3Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		carDustTexture = game.getAssetManager().get("menu/car_dust1.png");
		carDustTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		// Fifteen entries alternating white and sky, one per star pair spawned in the loop of 15
		// inside touchUp; shortening this array would throw there.
		colors = new Color[] { Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE,
				Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE };

		atlas = game.getAssetManager().get("1slide/3atlas.atlas");
		carAtlas = game.getAssetManager().get("anim/3carAtlas.atlas");

//основной герой

		hero2 = new HeroActor();
		hero2Region = atlas.findRegion("hero2");
		hero2Region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		hero2.setTexture(hero2Region);
		// Centred horizontally, shifted 5 px left, with its bottom at y 220.
		hero2.setPosition((w / 2f - hero2.getWidth() / 2) - 5, 220);
		mainStage.addActor(hero2);

//силуеты
		String[] sluette = new String[] { "a11", "a12", "a13", "a14", "a15", "a16", "a17", "a18", "a19" };
		// The nine coordinates below must match the start points given to the flying copies in the
		// piece loop, or the copies would not start on their outlines.
		forceList = new ArrayList<Siluette>();
		for (int i = 0; i < sluette.length; i++) {
			siluette = new Siluette(sluette[i]);
			siluetteRegion = atlas.findRegion(sluette[i]);
			siluetteRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			siluette.setTexture(siluetteRegion);
			siluette.setOriginCenter();
			siluette.setRectangleBoundary();
			// Outlines stay invisible but still take part in overlap tests on drop.
			siluette.addAction(alpha(0.0f));
			if (i == 0) {
				siluette.setPosition(999, 239);
			}
			if (i == 1) {
				siluette.setPosition(729, 239);
			}
			if (i == 2) {
				siluette.setPosition(395, 240);
			}
			if (i == 3) {
				siluette.setPosition(539, 240);
			}
			if (i == 4) {
				siluette.setPosition(887, 240);
			}
			if (i == 5) {
				siluette.setPosition(683, 373);
			}
			if (i == 6) {
				siluette.setPosition(980, 344);
			}
			if (i == 7) {
				siluette.setPosition(921, 256);
			}
			if (i == 8) {
				siluette.setPosition(521, 295);
			}

			forceList.add(siluette);
			mainStage.addActor(siluette);
		}

//настоящие герои
		animalNameAll = new String[] { "a11", "a12", "a13", "a14", "a15", "a16", "a17", "a18", "a19" };
		flaglist = new ArrayList<HeroCorrect>();
		carpartList = new ArrayList<HeroCorrect>();
		currentIndex = 0;
		while (currentIndex < animalNameAll.length) {
			HeroCorrect hero = new HeroCorrect(animalNameAll[currentIndex]);
			// This local hero2 shadows the field of the same name; it is a throwaway copy that
			// shows where the piece belongs before flying off, while the field is reached as
			// Jigsaw3.this.hero2.
			HeroCorrect hero2 = new HeroCorrect(animalNameAll[currentIndex]);
			toyRegion = atlas.findRegion(animalNameAll[currentIndex]);
			toyRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			hero2.setTexture(toyRegion);
			hero2.setOriginCenter();
			hero.setTexture(toyRegion);
			hero.setSize(hero.getWidth(), hero.getHeight());
			hero.setOriginCenter();

			if (currentIndex == 0) {
				hero2.setPosition(999, 239);
			}
			if (currentIndex == 1) {
				hero2.setPosition(729, 239);
			}
			if (currentIndex == 2) {
				hero2.setPosition(395, 240);
			}
			if (currentIndex == 3) {
				hero2.setPosition(539, 240);
			}
			if (currentIndex == 4) {
				hero2.setPosition(887, 240);
			}
			if (currentIndex == 5) {
				hero2.setPosition(683, 373);
			}
			if (currentIndex == 6) {
				hero2.setPosition(980, 344);
			}
			if (currentIndex == 7) {
				hero2.setPosition(921, 256);
			}
			if (currentIndex == 8) {
				hero2.setPosition(521, 295);
			}

			// Each copy moves to its outline over 0.8 s, travels to the piece's scatter point over
			// 0.8 s, nudges 20 px left and back over 0.3 s, then vanishes, for 1.9 s in total. For
			// index 0 that is 999,239 to 338,120.
			if (currentIndex == 0) {
				hero2.addAction(sequence(moveTo(999, 239, 0.8f), moveTo(338, 120, 0.8f), moveTo(318, 120, 0.1f),
						moveTo(338, 120, 0.2f), alpha(0.0f)));
			}
			if (currentIndex == 1) {
				hero2.addAction(sequence(moveTo(729, 239, 0.8f), moveTo(0, 569, 0.8f), moveTo(20, 569, 0.1f),
						moveTo(0, 569, 0.2f), alpha(0.0f)));
			}
			if (currentIndex == 2) {
				hero2.addAction(sequence(moveTo(395, 240, 0.8f), moveTo(1393, 304, 0.8f), moveTo(1373, 304, 0.1f),
						moveTo(1393, 304, 0.2f), alpha(0.0f)));
			}
			if (currentIndex == 3) {
				hero2.addAction(sequence(moveTo(539, 240, 0.8f), moveTo(1223, 537, 0.8f), moveTo(1203, 537, 0.1f),
						moveTo(1223, 537, 0.2f), alpha(0.0f)));
			}
			if (currentIndex == 4) {
				hero2.addAction(sequence(moveTo(887, 240, 0.8f), moveTo(482, 544, 0.8f), moveTo(462, 544, 0.1f),
						moveTo(482, 544, 0.2f), alpha(0.0f)));
			}
			if (currentIndex == 5) {
				hero2.addAction(sequence(moveTo(683, 373, 0.8f), moveTo(1284, 120, 0.8f), moveTo(1264, 120, 0.1f),
						moveTo(1284, 120, 0.2f), alpha(0.0f)));
			}
			if (currentIndex == 6) {
				hero2.addAction(sequence(moveTo(980, 344, 0.8f), moveTo(0, 120, 0.8f), moveTo(20, 120, 0.1f),
						moveTo(0, 120, 0.2f), alpha(0.0f)));
			}
			if (currentIndex == 7) {
				hero2.addAction(sequence(moveTo(921, 256, 0.8f), moveTo(883, 511, 0.8f), moveTo(863, 511, 0.1f),
						moveTo(883, 511, 0.2f), alpha(0.0f)));
			}
			if (currentIndex == 8) {
				hero2.addAction(sequence(moveTo(521, 295, 0.8f), moveTo(179, 343, 0.8f), moveTo(159, 343, 0.1f),
						moveTo(179, 343, 0.2f), alpha(0.0f)));
			}

			// The real piece is hidden while moveTo to 509,2591 runs for 1.81 s, which acts as a
			// delay; it then jumps to the same scatter point the copy ends at and becomes visible.
			// For index 0 it appears at 338,120 after 1.81 s, just before the copy fades at 1.9 s.
			if (currentIndex == 0) {
				hero.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(338, 120), alpha(1)));
			}
			if (currentIndex == 1) {
				hero.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(0, 569), alpha(1)));
			}
			if (currentIndex == 2) {
				hero.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(1393, 304), alpha(1)));
			}
			if (currentIndex == 3) {
				hero.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(1223, 537), alpha(1)));
			}
			if (currentIndex == 4) {
				hero.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(482, 544), alpha(1)));
			}
			if (currentIndex == 5) {
				hero.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(1284, 120), alpha(1)));
			}
			if (currentIndex == 6) {
				hero.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(0, 120), alpha(1)));
			}
			if (currentIndex == 7) {
				hero.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(883, 511), alpha(1)));
			}
			if (currentIndex == 8) {
				hero.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(179, 343), alpha(1)));
			}

			hero.setRectangleBoundary();
			hero2.setRectangleBoundary();

			carpartList.add(hero);

// перетаскивание детали
			hero.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

					// Placed pieces have dragable cleared, so returning false here ignores further
					// touches on them.
					if (!hero.dragable)
						return false;
					// x and y are local to the piece, so offsetX/offsetY record where inside it
					// the finger landed, while originalX/originalY record the stage point of the
					// touch.
					hero.offsetY = y;
					hero.offsetX = x;
					hero.originalX = event.getStageX();
					hero.originalY = event.getStageY();
					// The piece is kept inside the screen, with y 120 as the lowest allowed bottom
					// edge, in down, drag and up alike.
					if (hero.getX() < 0) {
						hero.setX(0);
					}
					if (hero.getX() + hero.getWidth() > w) {
						hero.setX(w - hero.getWidth());
					}
					if (hero.getY() < 120) {
						hero.setY(120);
					}
					if (hero.getY() + hero.getHeight() > h) {
						hero.setY(h - hero.getHeight());
					}
					return true;
				}

				@Override
				public void touchDragged(InputEvent event, float x, float y, int pointer) {
					if (!hero.dragable)
						return;
					// Moving by the change in local touch point keeps the finger on the same spot
					// of the piece; if grabbed at local 30 and the finger is now at local 45, the
					// piece shifts 15 px right.
					hero.moveBy(x - hero.offsetX, y - hero.offsetY);
					hero.addAction(Actions.scaleTo(1.1f, 1.1f));
					hero.toFront();

					if (hero.getX() < 0) {
						hero.setX(0);
					}
					if (hero.getX() + hero.getWidth() > w) {
						hero.setX(w - hero.getWidth());
					}
					if (hero.getY() < 120) {
						hero.setY(120);
					}
					if (hero.getY() + hero.getHeight() > h) {
						hero.setY(h - hero.getHeight());
					}
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					overForce = false;
					// Every outline is checked, not only the matching one, so a drop over a wrong
					// outline still sets overForce.
					for (Siluette siluette1 : forceList) {
						if (hero.overlaps(siluette1, false)) {
							overForce = true;
							hero.toFront();
							hero.addAction(Actions.scaleTo(1.1f, 1.1f));

							if (hero.getAnimalIndex() == siluette1.getForceIndex()) {
								// Aligns the two origins: both actors had setOriginCenter called,
								// so the piece's centre lands on the outline's centre. An outline
								// at x 999 with origin 50 and a piece with origin 40 gives 999 +
								// 50 - 40 = 1009.
								float carpartX = siluette1.getOriginX() - (hero.getOriginX()) + siluette1.getX();
								float carpartY = siluette1.getOriginY() - hero.getOriginY() + siluette1.getY();
								hero.dragable = false;
								click.play();
								hero.addAction(Actions.moveTo(carpartX, carpartY, 0.2f));
								siluette1.addAnimal(hero);
								flaglist.add(hero);

								// Star pairs are spawned only for pieces before the last, since
								// the last one triggers the car scene instead. The random spread
								// grows with i, from 0 at i 0 to plus or minus 980 at i 14.
								for (int i = 0; i < 15; i++) {

									if (flaglist.size() < animalNameAll.length) {
										starV = new StarActor(star2Texture, hero.getX() + 150,
												MathUtils.random(-70 * i, 70 * i), hero.getY() + 50,
												MathUtils.random(-70 * i, 70 * i), colors[i]);
										mainStage.addActor(starV);

										starN = new StarActor(star3Texture, hero.getX() + 150,
												MathUtils.random(-70 * i, 70 * i), hero.getY() + 50,
												MathUtils.random(-70 * i, 70 * i), colors[i]);
										mainStage.addActor(starN);

									}
								}

								hero.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f),
										Actions.scaleTo(1f, 1f, 0.2f)));
								// The win branch runs exactly once, on the drop that brings
								// flaglist to nine.
								if (flaglist.size() == animalNameAll.length) {
									Jigsaw3.this.hero2.addAction(alpha(0.0f));
									for (HeroActor actor : carpartList) {
										actor.addAction(alpha(0.0f));
									}
									for (Siluette outline : forceList) {
										outline.addAction(alpha(0.0f));
									}

									vehicleSound.play();
									background2.addAction(sequence(alpha(1.0f)));

									// Two wheel frames are looped at 0.15 s each, giving one full
									// cycle every 0.3 s.
									String[] wheelFrames = new String[] { "carweel1", "carweel2", };
									weel = new AnimatedActor();
									frames2 = new TextureRegion[2];
									for (int i = 0; i < 2; i++) {
										frames2[i] = carAtlas.findRegion(wheelFrames[i]);
										frames2[i].getTexture().setFilter(Texture.TextureFilter.Linear,
												Texture.TextureFilter.Linear);
									}
									framesArray2 = new Array(frames2);
									animation2 = new Animation(0.150f, framesArray2, Animation.PlayMode.LOOP);
									weel.setAnimation(animation2);
									weel.setPosition(790, 125);
									// carLoding is assigned a few lines below; this listener reads
									// it only when tapped, by which time it exists.
									weel.addListener(new InputListener() {

										@Override
										public void touchUp(InputEvent event, float x, float y, int pointer,
												int button) {

											vehicleSound.play();
											// The car and the wheel both move 1400 px right over
											// the same time and then reappear 1200 px left of
											// their rest points, so the wheel stays 390 px right
											// of and 10 px above the car body throughout.
											carLoding.addAction(sequence(moveTo(1800, 115, 1.9f), alpha(0),
													moveTo(-800, 115), alpha(1), moveTo(400, 115, 1.75f)));
											weel.addAction(sequence(moveTo(2190, 125, 1.9f), alpha(0), moveTo(-410, 125),
													alpha(1), moveTo(790, 125, 1.75f)));
											for (int i = 0; i < 3; i++) {

												starV = new StarActor(carDustTexture, carLoding.getX() + 370,
														MathUtils.random(i * (+100)), 380,
														MathUtils.random(i * (+100)));
												mainStage.addActor(starV);
											}
										}

										@Override
										public boolean touchDown(InputEvent event, float x, float y, int pointer,
												int button) {
											// touchDown must return true for this listener to
											// receive the matching touchUp.
											return true;
										}
									});

									carLoding = new HeroActor();
									carRegion = new TextureRegion(carAtlas.findRegion("car"));
									carRegion.getTexture().setFilter(Texture.TextureFilter.Linear,
											Texture.TextureFilter.Linear);
									carLoding.setTexture(carRegion);
									carLoding.setPosition(400, 115);
									carLoding.addListener(new InputListener() {

										// анимация автомобиля при нажатии на него
										@Override
										public void touchUp(InputEvent event, float x, float y, int pointer,
												int button) {

											vehicleSound.play();
											carLoding.addAction(sequence(moveTo(1800, 115, 1.9f), alpha(0),
													moveTo(-800, 115), alpha(1), moveTo(400, 115, 1.75f)));
											weel.addAction(sequence(moveTo(2190, 125, 1.9f), alpha(0), moveTo(-410, 125),
													alpha(1), moveTo(790, 125, 1.75f)));
											for (int i = 0; i < 3; i++) {
												starV = new StarActor(carDustTexture, carLoding.getX() + 370,
														MathUtils.random(i * (+100)), 380,
														MathUtils.random(i * (+100)));
												mainStage.addActor(starV);
											}

										}

										@Override
										public boolean touchDown(InputEvent event, float x, float y, int pointer,
												int button) {
											return true;
										}
									});

									mainStage.addActor(carLoding);
									mainStage.addActor(weel);
									// The first drive-off takes 2.9 s, while later taps use 1.9 s;
									// both return over 1.75 s to 400,115 and 790,125.
									carLoding.addAction(sequence(moveTo(1800, 115, 2.9f), alpha(0), moveTo(-800, 115),
											alpha(1), moveTo(400, 115, 1.75f)));
									weel.addAction(sequence(moveTo(2190, 125, 2.9f), alpha(0), moveTo(-410, 125),
											alpha(1), moveTo(790, 125, 1.75f)));
									for (int i = 0; i < 3; i++) {
										starV = new StarActor(carDustTexture, 370 + carLoding.getX(),
												MathUtils.random(i * (+100)), 380, MathUtils.random(i * (+100)));
										mainStage.addActor(starV);
									}

								}
								// Returning here skips the bounce-back and the clamping below,
								// leaving the snap action in control of the placed piece.
								return;
							}
						}
					}

					// A drop over any outline that did not accept the piece sends it back to where
					// it was grabbed, the touch's stage point minus its local offset. A touch at
					// stage x 500 and local x 30 returns the piece to x 470.
					if (overForce) {
						hero.addAction(
								Actions.moveTo(hero.originalX - hero.offsetX, hero.originalY - hero.offsetY, 0.2f));
						hero.addAction(Actions.scaleTo(1f, 1f));
					}
					if (hero.getX() < 0) {
						hero.setX(0);
					}
					if (hero.getX() + hero.getWidth() > w) {
						hero.setX(w - hero.getWidth());
					}
					if (hero.getY() < 120) {
						hero.setY(120);
					}
					if (hero.getY() + hero.getHeight() > h) {
						hero.setY(h - hero.getHeight());
					}
				}

			});

			mainStage.addActor(hero2);
			mainStage.addActor(hero);

			currentIndex++;

		}

//кнопка Назад
		backTexture = game.getAssetManager().get("menu/back1.png");
		backTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		back = new ImageButton(new TextureRegionDrawable(new TextureRegion(backTexture)));
		back.setSize(80, 80);
		back.setPosition(1420, 630);
		back.addListener(new InputListener() {

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Stopped so that the vehicle sound does not keep playing on the next screen.
				vehicleSound.stop();
				game.setScreen(new MainMenu(game)); // переход
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				click.play();
				return true;
			}
		});

		mainStage.addActor(back);

		// кнопка для перехода на следующий экран
		nextTexture = game.getAssetManager().get("menu/nextround.png");
		nextTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		next = new ImageButton(new TextureRegionDrawable(new TextureRegion(nextTexture)));
		next.setSize(80, 80);
		next.setPosition(1500, 630);
		next.addListener(new InputListener() {

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// The screen changes only while the button reports itself checked.
				if (next.isChecked()) {

					vehicleSound.stop();
					game.setScreen(new Jigsaw4(game));

				}

			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				click.play();
				return true;
			}
		});

		mainStage.addActor(next);
		game.adsController.showAds(true); // реклама

		camera = new OrthographicCamera();
		camera.setToOrtho(false, h * viewWidth / viewHeight, h);
		spawnTimer = 0;
		time = 0;

	}

	@Override
	public void update(float dt) {
		// The key handled here is the BACK key caught in show.
		if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
			vehicleSound.stop();
			game.setScreen(new MainMenu(game));

		}

		spawnTimer += dt;
		// The drop sound plays once, on the frame whose running total passes 1.71 s. That is near
		// the end of the 1.81 s fall every piece gets in show.
		if (spawnTimer - dt <= 1.71f && spawnTimer > 1.71f) {

			dropSound.play(1.0f);
		}

		// After the win, background2 drifts left by 2 + dt px each frame and snaps back once it
		// passes -2100. At 60 fps that is about 2.017 px per frame, so about 1042 frames, or
		// roughly 17.4 s, per cycle.
		if (flaglist.size() == animalNameAll.length) {

			time -= dt + 2;
			if (time < -2100) {
				time = 0;
			}

			background2.setPosition(time, 0);
		}

	}

	@Override
	public void dispose() {
		// The pieces, outlines and placed pieces are destroyed and their lists cleared before the
		// stage is disposed.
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
		// These unload the two atlases that show loaded, so each visit loads and releases its own
		// copies.
		game.getAssetManager().unload("1slide/3atlas.atlas");
		game.getAssetManager().unload("anim/3carAtlas.atlas");

		mainStage.dispose();


		// никогда не загружается на этом экране
		if (spareTexture != null) {
			spareTexture.dispose();
		}

	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		// Returning false leaves scroll events unhandled by this screen.
		return false;
	}

}
