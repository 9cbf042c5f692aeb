/*
 * Runs one level of a drag-and-drop car puzzle on a scene2d stage. show() loads two texture
 * atlases, lays out eight hidden target slots and eight draggable parts, and wires the back and
 * next buttons. Each part has a twin that starts on its slot and slides to the part's tray spot,
 * while the real part stays invisible until it appears there at 1.81 s. Dropping a part on its own
 * slot snaps it there and records it; the eighth placement hides the puzzle, fades in a second
 * background and drives an animated car across. update() polls the back key, times the drop sound
 * and scrolls that background.
 */
package com.welremex.carpuzzlenumber;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.ArrayList;

public class Jigsaw6 extends BaseScreen {

	/**
	 * Reports mouse-wheel input as unhandled; the screen has no scroll behaviour.
	 */
	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	private HeroActor hero, comm, background, background2, carLoding;
	private HeroActor hero2;
	/**
	 * Loop counter for the part-building loop in show(); the listeners capture the final local
	 * part rather than this index, so its later value does not matter.
	 */
	int animalIndex;
	private Texture backgroundTexture, backTexture, nextTexture, star2Texture, star3Texture, carDustTexture, spareTexture, background2Texture;
	private ImageButton back, next;
	private TextureRegion hero2Region, siluetteRegion, toyRegion, carRegion;

	private Siluette siluette;
	/**
	 * The eight target slots, in the same order as the part names, each kept fully transparent.
	 */
	private ArrayList<Siluette> forceList;
	/**
	 * The eight draggable parts; the finale fades each of them out.
	 */
	private ArrayList<HeroCorrect> carpartList;
	/**
	 * Parts already snapped onto their slot; reaching animalNameAll.length entries triggers the
	 * finale in touchUp and the background scroll in update().
	 */
	private ArrayList<HeroCorrect> flaglist;
	private final CarJigsaw game;
	private OrthographicCamera camera;

	private Color[] colors;
	private Sound dropSound, click, vehicleSound;

	private TextureRegion[] frames2;
	private Animation animation2;
	private Array framesArray2;
	private TextureAtlas atlas;
	private TextureAtlas carAtlas;

	private String[] animalNameAll;

	private StarActor starV, starN;
	/**
	 * Shared by every part listener: set during a drop when the part overlaps any slot, and reset
	 * at the start of each touchUp.
	 */
	boolean overForce;
	private AnimatedActor weel;
	/**
	 * time is the x offset of the scrolling second background; spawnTimer counts seconds since
	 * show() and times the drop sound.
	 */
	private float time, spawnTimer;

	/**
	 * Keeps the game for asset and screen access; create() runs once here, while the actors are
	 * built each time show() runs.
	 */
	public Jigsaw6(CarJigsaw game) {
		super(game);
		this.game = game;
		create();
	}

	@Override
	public void show() {
		// Both atlases are loaded synchronously because regions are read from them right away;
		// dispose() unloads the same two paths.
		game.getAssetManager().load("anim/6carAtlas.atlas", TextureAtlas.class);
		game.getAssetManager().load("1slide/6atlas.atlas", TextureAtlas.class);
		game.getAssetManager().finishLoading();
		// Viewport height is h and its width keeps the viewWidth:viewHeight ratio; the stage
		// becomes the input processor, and the back key is caught so update() can handle it.
		mainStage = new Stage(new FitViewport(h * viewWidth / viewHeight, h));
		Gdx.input.setInputProcessor(mainStage);
		Gdx.input.setCatchKey(Keys.BACK, true);

		click = game.getAssetManager().get("sounds/hlop.ogg");
		vehicleSound = game.getAssetManager().get("sounds/menu6.ogg");
		dropSound = game.getAssetManager().get("sounds/drop.ogg");
		// Played at volume 0, so nothing is heard here; the audible drop comes from update().
		dropSound.play(0f);

		background = new HeroActor();
		backgroundTexture = game.getAssetManager().get("background/backgr1.png");
		backgroundTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		background.setTexture(backgroundTexture);
		background.setSize(w, h);
		background.setPosition(0, 0);
		mainStage.addActor(background);

		background2 = new HeroActor();
		background2Texture = game.getAssetManager().get("background/backgr5.png");
		background2Texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		background2.setTexture(background2Texture);
		// Transparent until the last part is placed; update() then slides it left.
		background2.addAction(Actions.alpha(0));
		mainStage.addActor(background2);

		star2Texture = game.getAssetManager().get("menu/star2.png");
		star2Texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		star3Texture = game.getAssetManager().get("menu/star3.png");
		star3Texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		carDustTexture = game.getAssetManager().get("menu/car_dust1.png");
		carDustTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		// Fifteen entries, one per iteration of the star loop in touchUp, alternating white and
		// sky.
		colors = new Color[] { Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE,
				Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE };

		atlas = game.getAssetManager().get("1slide/6atlas.atlas");
		carAtlas = game.getAssetManager().get("anim/6carAtlas.atlas");
		hero2 = new HeroActor();
		hero2Region = atlas.findRegion("hero2");
		hero2Region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		hero2.setTexture(hero2Region);
		// Centred horizontally with a 5-unit shift left, at y 130; the finale fades it out.
		hero2.setPosition(w / 2 - hero2.getWidth() / 2 - 5, 130);
		mainStage.addActor(hero2);

		// The slot positions below are the same coordinates the twins start from, so each twin
		// first appears exactly on its slot.
		String[] siluettename = { "a11", "a12", "a13", "a14", "a15", "a16", "a17", "a18" };
		forceList = new ArrayList<Siluette>();
		// The bound 8 matches the name array's length; index i picks both the region and the fixed
		// position.
		for (int i = 0; i < 8; i++) {
			siluette = new Siluette(siluettename[i]);
			siluetteRegion = atlas.findRegion(siluettename[i]);
			siluetteRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			siluette.setTexture(siluetteRegion);
			siluette.setOriginCenter();
			siluette.setRectangleBoundary();
			siluette.addAction(Actions.alpha(0));
			if (i == 0)
				siluette.setPosition(964, 159);
			if (i == 1)
				siluette.setPosition(767, 423);
			if (i == 2)
				siluette.setPosition(631, 270);
			if (i == 3)
				siluette.setPosition(507, 150);
			if (i == 4)
				siluette.setPosition(478, 285);
			if (i == 5)
				siluette.setPosition(774, 150);
			if (i == 6)
				siluette.setPosition(556, 198);
			if (i == 7)
				siluette.setPosition(760, 387);

			forceList.add(siluette);
			mainStage.addActor(siluette);
		}

		animalNameAll = new String[] { "a11", "a12", "a13", "a14", "a15", "a16", "a17", "a18" };
		flaglist = new ArrayList<HeroCorrect>();

		carpartList = new ArrayList<HeroCorrect>();
		for (animalIndex = 0; animalIndex < animalNameAll.length; animalIndex++) {
			// animal is the draggable part; animalAlt is a non-interactive twin with the same
			// region that only plays the intro slide. Both are final so the listener below can
			// capture animal.
			final HeroCorrect animal = new HeroCorrect(animalNameAll[animalIndex]);
			final HeroCorrect animalAlt = new HeroCorrect(animalNameAll[animalIndex]);
			toyRegion = atlas.findRegion(animalNameAll[animalIndex]);
			toyRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			animalAlt.setTexture(toyRegion);
			animalAlt.setOriginCenter();

			animal.setTexture(toyRegion);
			animal.setSize(animal.getWidth(), animal.getHeight());
			animal.setOriginCenter();

			if (animalIndex == 0)
				animalAlt.setPosition(964, 159);
			if (animalIndex == 1)
				animalAlt.setPosition(767, 423);
			if (animalIndex == 2)
				animalAlt.setPosition(631, 270);
			if (animalIndex == 3)
				animalAlt.setPosition(507, 150);
			if (animalIndex == 4)
				animalAlt.setPosition(478, 285);
			if (animalIndex == 5)
				animalAlt.setPosition(774, 150);
			if (animalIndex == 6)
				animalAlt.setPosition(556, 198);
			if (animalIndex == 7)
				animalAlt.setPosition(760, 387);

			// Twin sequence, e.g. index 0: holds on its slot (964,159) for 0.8 s because the first
			// move targets its current spot, slides to the tray spot (0,100) in 0.8 s, nudges 20
			// units and back in 0.3 s, then vanishes at 1.9 s.
			if (animalIndex == 0) {
				Action moveAction = Actions.sequence(Actions.moveTo(964, 159, .8f), Actions.moveTo(0, 100, .8f),
						Actions.moveTo(20, 100, .1f), Actions.moveTo(0, 100, .2f), Actions.alpha(0));
				animalAlt.addAction(moveAction);
			}
			if (animalIndex == 1) {
				Action moveAction = Actions.sequence(Actions.moveTo(767, 423, .8f), Actions.moveTo(289, 556, .8f),
						Actions.moveTo(269, 556, .1f), Actions.moveTo(289, 556, .2f), Actions.alpha(0));
				animalAlt.addAction(moveAction);
			}
			if (animalIndex == 2) {
				Action moveAction = Actions.sequence(Actions.moveTo(631, 270, .8f), Actions.moveTo(1181, 120, .8f),
						Actions.moveTo(1161, 120, .1f), Actions.moveTo(1181, 120, .2f), Actions.alpha(0));
				animalAlt.addAction(moveAction);
			}
			if (animalIndex == 3) {
				Action moveAction = Actions.sequence(Actions.moveTo(507, 150, .8f), Actions.moveTo(1358, 383, .8f),
						Actions.moveTo(1338, 383, .1f), Actions.moveTo(1358, 383, .2f), Actions.alpha(0));
				animalAlt.addAction(moveAction);
			}
			if (animalIndex == 4) {
				Action moveAction = Actions.sequence(Actions.moveTo(478, 285, .8f), Actions.moveTo(1416, 120, .8f),
						Actions.moveTo(1396, 120, .1f), Actions.moveTo(1416, 120, .2f), Actions.alpha(0));
				animalAlt.addAction(moveAction);
			}
			if (animalIndex == 5) {
				Action moveAction = Actions.sequence(Actions.moveTo(774, 150, .8f), Actions.moveTo(0, 433, .8f),
						Actions.moveTo(20, 433, .1f), Actions.moveTo(0, 433, .2f), Actions.alpha(0));
				animalAlt.addAction(moveAction);
			}
			if (animalIndex == 6) {
				Action moveAction = Actions.sequence(Actions.moveTo(556, 198, .8f), Actions.moveTo(295, 131, .8f),
						Actions.moveTo(275, 131, .1f), Actions.moveTo(295, 131, .2f), Actions.alpha(0));
				animalAlt.addAction(moveAction);
			}
			if (animalIndex == 7) {
				Action moveAction = Actions.sequence(Actions.moveTo(760, 387, .8f), Actions.moveTo(1144, 512, .8f),
						Actions.moveTo(1124, 512, .1f), Actions.moveTo(1144, 512, .2f), Actions.alpha(0));
				animalAlt.addAction(moveAction);
			}
			// The real part starts invisible and spends 1.81 s moving far above the view, which
			// acts as a hidden delay; it then jumps to the twin's tray spot, e.g. (0,100) for
			// index 0, and becomes visible just before the twin vanishes at 1.9 s.
			if (animalIndex == 0) {
				Action moveAction = Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f),
						Actions.moveTo(0, 100), Actions.alpha(1));
				animal.addAction(moveAction);
			}
			if (animalIndex == 1) {
				Action moveAction = Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f),
						Actions.moveTo(289, 556), Actions.alpha(1));
				animal.addAction(moveAction);
			}
			if (animalIndex == 2) {
				Action moveAction = Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f),
						Actions.moveTo(1181, 120), Actions.alpha(1));
				animal.addAction(moveAction);
			}
			if (animalIndex == 3) {
				Action moveAction = Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f),
						Actions.moveTo(1358, 383), Actions.alpha(1));
				animal.addAction(moveAction);
			}
			if (animalIndex == 4) {
				Action moveAction = Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f),
						Actions.moveTo(1416, 120), Actions.alpha(1));
				animal.addAction(moveAction);
			}
			if (animalIndex == 5) {
				Action moveAction = Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f),
						Actions.moveTo(0, 433), Actions.alpha(1));
				animal.addAction(moveAction);
			}
			if (animalIndex == 6) {
				Action moveAction = Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f),
						Actions.moveTo(295, 131), Actions.alpha(1));
				animal.addAction(moveAction);
			}
			if (animalIndex == 7) {
				Action moveAction = Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f),
						Actions.moveTo(1144, 512), Actions.alpha(1));
				animal.addAction(moveAction);
			}

			animal.setRectangleBoundary();
			animalAlt.setRectangleBoundary();

			carpartList.add(animal);

			animal.addListener(new InputListener() {

				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					// A placed part has dragable false; returning false means this listener
					// receives no drag or up events for that touch.
					if (!animal.dragable) {
						return false;
					}
					// offset is the touch point inside the part and original the same point in
					// stage coordinates, so originalX - offsetX is the part's x at touch down.
					// Example: touch at stage x 600 and local x 30 gives 570.
					animal.offsetY = y;
					animal.offsetX = x;
					animal.originalX = event.getStageX();
					animal.originalY = event.getStageY();
					// Keeps the part inside the screen width and at least 120 units up; the same
					// clamp repeats after each drag step and each drop.
					if (animal.getX() < 0)
						animal.setX(0);
					if (animal.getX() + animal.getWidth() > w)
						animal.setX(w - animal.getWidth());
					if (animal.getY() < 120)
						animal.setY(120);
					if (animal.getY() + animal.getHeight() > h)
						animal.setY(h - animal.getHeight());

					return true;
				}

				@Override
				public void touchDragged(InputEvent event, float x, float y, int pointer) {

					if (!animal.dragable) {
						return;
					}
					// Moves by how far the pointer has left the grab point, so the part follows
					// the finger without jumping; it is enlarged to 1.1 and raised above other
					// actors while held.
					animal.moveBy(x - animal.offsetX, y - animal.offsetY);
					animal.addAction(Actions.scaleTo(1.1f, 1.1f));
					animal.toFront();

					if (animal.getX() < 0)
						animal.setX(0);
					if (animal.getX() + animal.getWidth() > w)
						animal.setX(w - animal.getWidth());
					if (animal.getY() < 120)
						animal.setY(120);
					if (animal.getY() + animal.getHeight() > h)
						animal.setY(h - animal.getHeight());
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					overForce = false;
					// Slots are checked in order. Overlapping a wrong slot only sets overForce and
					// the loop goes on, so a part lying over two slots still snaps if one of them
					// is its own.
					for (Siluette siluette1 : forceList) {
						if (animal.overlaps(siluette1, false)) {
							overForce = true;
							animal.toFront();
							animal.addAction(Actions.scaleTo(1.1f, 1.1f));
							if (animal.getAnimalIndex() == siluette1.getForceIndex()) {
								// Puts the part's origin on the slot's origin. Example: slot at x
								// 964 with origin x 50 and part origin x 40 gives newX = 50 - 40 +
								// 964 = 974.
								float newX = siluette1.getOriginX() - animal.getOriginX() + siluette1.getX();
								float newY = siluette1.getOriginY() - animal.getOriginY() + siluette1.getY();
								animal.dragable = false;
								click.play();
								animal.addAction(Actions.moveTo(newX, newY, 0.2f));
								siluette1.addAnimal(animal);
								flaglist.add(animal);
								// Fifteen pairs of stars burst from near the part, their random
								// spread widening with j (j = 0 gives 0, j = 14 gives -980..980);
								// skipped on the last placement, since flaglist is then full.
								for (int j = 0; j < 15; j++) {
									if (flaglist.size() < animalNameAll.length) {
										starV = new StarActor(star2Texture, animal.getX() + 150,
												MathUtils.random(-70 * j, 70 * j), animal.getY() + 50,
												MathUtils.random(-70 * j, 70 * j), colors[j]);
										mainStage.addActor(starV);
										starN = new StarActor(star3Texture, animal.getX() + 150,
												MathUtils.random(-70 * j, 70 * j), animal.getY() + 50,
												MathUtils.random(-70 * j, 70 * j), colors[j]);
										mainStage.addActor(starN);
									}
								}
								Action resizeAction = Actions.sequence(Actions.scaleTo(1.2f, 1.2f, .2f),
										Actions.scaleTo(1f, 1f, .2f));
								animal.addAction(resizeAction);
								// Finale on the eighth placement: puzzle actors fade at once, the
								// second background appears, and the car and wheel are built and
								// driven.
								if (flaglist.size() == animalNameAll.length) {
									hero2.addAction(Actions.alpha(0));
									for (HeroActor sprite : carpartList) {
										sprite.addAction(Actions.alpha(0));
									}

									for (Siluette sprite : forceList) {
										sprite.addAction(Actions.alpha(0));
									}
									vehicleSound.play();

									background2.addAction(Actions.sequence(Actions.alpha(1)));

									// Two wheel frames, each shown for 0.15 s, looping.
									String[] wheelFrameNames = new String[] { "carweel1", "carweel2" };
									weel = new AnimatedActor();
									frames2 = new TextureRegion[2];
									for (int i = 0; i < 2; i++) {
										frames2[i] = carAtlas.findRegion(wheelFrameNames[i]);
										frames2[i].getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
									}
									framesArray2 = new Array(frames2);
									animation2 = new Animation(0.15f, framesArray2, PlayMode.LOOP);
									weel.setAnimation(animation2);
									// The wheel sits 30 units right of and 55 below the car at
									// (400,180); every drive sequence keeps that 30-unit gap
									// (1800/1830, -800/-770, 400/430) so the two move as one.
									weel.setPosition(430, 125);
									weel.setSize(weel.getWidth() * 0.8f, weel.getHeight() * 0.8f);
									weel.addListener(new InputListener() {
										@Override
										public boolean touchDown(InputEvent event, float x, float y, int pointer,
												int button) {
											return true;
										}

										@Override
										public void touchUp(InputEvent event, float x, float y, int pointer,
												int button) {
											// carLoding is assigned right after this listener is
											// created and before the wheel joins the stage, so it
											// is set by the time a tap arrives.
											vehicleSound.play();
											// Tapping the wheel replays the drive.
											carLoding.addAction(Actions.sequence(Actions.moveTo(1800, 180, 1.9f),
													Actions.alpha(0), Actions.moveTo(-800, 180), Actions.alpha(1),
													Actions.moveTo(400, 180, 1.75f)));
											weel.addAction(Actions.sequence(Actions.moveTo(1830, 125, 1.9f),
													Actions.alpha(0), Actions.moveTo(-770, 125), Actions.alpha(1),
													Actions.moveTo(430, 125, 1.75f)));
											// Three dust puffs start 310 units left of wherever
											// the drive currently has the car.
											for (int j = 0; j < 3; j++) {
												starV = new StarActor(carDustTexture, carLoding.getX() - 310,
														MathUtils.random(100 * j), 180, MathUtils.random(100 * j));
												mainStage.addActor(starV);
											}
										}
									});
									carLoding = new HeroActor();
									carRegion = new TextureRegion(carAtlas.findRegion("car"));
									carRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
									carLoding.setTexture(carRegion);
									carLoding.setSize(carLoding.getWidth() * 0.8f, carLoding.getHeight() * 0.8f);
									carLoding.setPosition(400, 180);
									carLoding.addListener(new InputListener() {
										@Override
										public boolean touchDown(InputEvent event, float x, float y, int pointer,
												int button) {
											return true;
										}

										@Override
										public void touchUp(InputEvent event, float x, float y, int pointer,
												int button) {
											vehicleSound.play();
											carLoding.addAction(Actions.sequence(Actions.moveTo(1800, 180, 1.9f),
													Actions.alpha(0), Actions.moveTo(-800, 180), Actions.alpha(1),
													Actions.moveTo(400, 180, 1.75f)));
											weel.addAction(Actions.sequence(Actions.moveTo(1830, 125, 1.9f),
													Actions.alpha(0), Actions.moveTo(-770, 125), Actions.alpha(1),
													Actions.moveTo(430, 125, 1.75f)));
											for (int j = 0; j < 3; j++) {
												starV = new StarActor(carDustTexture, carLoding.getX() - 310,
														MathUtils.random(100 * j), 180, MathUtils.random(100 * j));
												mainStage.addActor(starV);
											}
										}
									});
									mainStage.addActor(carLoding);
									mainStage.addActor(weel);

									// First drive: out to the right in 1.9 s, hidden, moved past
									// the left edge, shown, and back to its start in 1.75 s.
									carLoding.addAction(Actions.sequence(Actions.moveTo(1800, 180, 1.9f), Actions.alpha(0),
											Actions.moveTo(-800, 180), Actions.alpha(1), Actions.moveTo(400, 180, 1.75f)));
									weel.addAction(Actions.sequence(Actions.moveTo(1830, 125, 1.9f), Actions.alpha(0),
											Actions.moveTo(-770, 125), Actions.alpha(1), Actions.moveTo(430, 125, 1.75f)));

									// The car is still at x 400 here, so the puffs start at x 30.
									for (int j = 0; j < 3; j++) {
										starV = new StarActor(carDustTexture, carLoding.getX() - 370,
												MathUtils.random(100 * j), 180, MathUtils.random(100 * j));
										mainStage.addActor(starV);
									}
								}
								// placed part: no snap-back or clamping
								return;
							}
						}
					}
					// Reached only when no own slot matched. Over a wrong slot the part glides
					// back to where it was grabbed and returns to scale 1; dropped on empty space
					// it stays put apart from the clamp.
					if (overForce) {
						animal.addAction(Actions.moveTo(animal.originalX - animal.offsetX,
								animal.originalY - animal.offsetY, 0.2f));
						animal.addAction(Actions.scaleTo(1f, 1f));
					}
					if (animal.getX() < 0)
						animal.setX(0);
					if (animal.getX() + animal.getWidth() > w)
						animal.setX(w - animal.getWidth());
					if (animal.getY() < 120)
						animal.setY(120);
					if (animal.getY() + animal.getHeight() > h)
						animal.setY(h - animal.getHeight());
				}

			});
			// The twin is added before its part, so the part is drawn on top of it.
			mainStage.addActor(animalAlt);
			mainStage.addActor(animal);
		}

		backTexture = game.getAssetManager().get("menu/back1.png");
		backTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		back = new ImageButton(new TextureRegionDrawable(new TextureRegion(backTexture)));
		back.setSize(80, 80);
		// Back sits at (1420,630) and next 80 units to its right, both in the top-right corner.
		back.setPosition(1420, 630);
		back.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				click.play();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Stops the vehicle sound so it does not carry on into the menu.
				vehicleSound.stop();
				game.setScreen(new MainMenu(game));
			}
		});
		mainStage.addActor(back);

		nextTexture = game.getAssetManager().get("menu/nextround.png");
		nextTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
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
				// Leaves for the next level only while isChecked() returns true, stopping the
				// vehicle sound first as the back button does.
				if (next.isChecked()) {
					vehicleSound.stop();
					game.setScreen(new Jigsaw7(game));
				}
			}
		});
		mainStage.addActor(next);
		game.adsController.showAds(true);

		camera = new OrthographicCamera();
		camera.setToOrtho(false, h * viewWidth / viewHeight, h);
		// Reset on every show() so the drop-sound timing and the background scroll start over.
		spawnTimer = 0f;
		time = 0f;
	}

	@Override
	public void update(float deltaTime) {
		// The hardware back key does the same as the back button: it stops the vehicle sound and
		// returns to the main menu.
		if (Gdx.input.isKeyJustPressed(Keys.BACK)) {
			vehicleSound.stop();
			game.setScreen(new MainMenu(game));
		}
		spawnTimer = spawnTimer + deltaTime;
		// The drop sound plays once, on the frame whose total time passes 1.71 s, around when the
		// pieces arrive at their tray spots at 1.81s.
		if (spawnTimer > 1.71f && spawnTimer - deltaTime <= 1.71f) {
			dropSound.play(1f);
		}
		// Each frame moves the background left by deltaTime + 2 units and wraps at -1600. At 60
		// frames per second that is about 2.02 units a frame, so one cycle lasts roughly 790
		// frames, about 13 s.
		if (flaglist.size() == animalNameAll.length) {
			time = time - (deltaTime + 2);
			if (time < -1600)
				time = 0f;
			background2.setPosition(time, 0f);
		}
	}

	@Override
	public void dispose() {
		// Destroys the actors built in show() and clears their lists, then unloads the two atlases
		// loaded there, so no region from them may be used afterwards.
		background.destroy();
		back.remove();
		for (HeroCorrect sprite : carpartList) {
			sprite.destroy();
		}
		carpartList.clear();
		for (Siluette sprite : forceList) {
			sprite.destroy();
		}
		forceList.clear();
		for (HeroCorrect sprite : flaglist) {
			sprite.destroy();
		}
		flaglist.clear();
		game.getAssetManager().unload("1slide/6atlas.atlas");
		game.getAssetManager().unload("anim/6carAtlas.atlas");
		mainStage.dispose();
		if (spareTexture != null) spareTexture.dispose();
	}
}
