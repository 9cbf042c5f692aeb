/*
 * Builds the menu stage anew on each show(): a background stretched to the world, a scroll pane
 * holding the thumbnail table, and the privacy button placed over it in world coordinates. Each
 * thumbnail listener keeps its own 1-based number and, on click, plays the shared click sound and
 * hands the game a fresh screen from puzzle(). Every texture and the sound are taken from the
 * game's asset manager by name, so this screen must only be shown once those assets are loaded.
 * update() only reacts to BACK, which show() arranges to catch.
 */
package com.welremex.carpuzzlenumber;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.FitViewport;

/**
 * Main menu: the 39 puzzle thumbnails in a scrolling table of three columns, each opening its
 * puzzle, and the privacy button, which opens the gate in front of the privacy policy. BACK leaves
 * the game.
 */
public class MainMenu extends BaseScreen {

    /**
     * Each number from 1 to this count needs a load/menuN.png in the asset manager and is mapped
     * to a screen by puzzle().
     */
    private static final int PUZZLES = 39;

    /**
     * Kept for the listeners and puzzle(), which switch screens through it and reach its asset
     * manager.
     */
    private final CarJigsaw game;
    private HeroActor background;
    private ImageButton privacy;
    private Sound click;

    public MainMenu(CarJigsaw game) {
        super(game);
        this.game = game;
        // create() is BaseScreen's empty hook, so mainStage stays null until the game calls
        // show().
        create();
    }

    @Override
    public void show() {
        // Reset before the viewport is made, so the FitViewport's world is 1600 by 720 and the
        // fixed positions below, such as the privacy button at 1050, 650, fall inside it.
        w = 1600;
        h = 720;
        mainStage = new Stage(new FitViewport(w, h));
        // The stage takes the input so its buttons' listeners receive touches; BaseScreen's own
        // InputProcessor methods are not used on this screen.
        Gdx.input.setInputProcessor(mainStage);
        // BACK is caught so that update() decides what it does
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        // AssetManager.get throws if the name was not loaded, which is why the loading screen must
        // have run first.
        click = game.getAssetManager().get("sounds/hlop.ogg");

        background = new HeroActor();
        Texture backgroundTexture = game.getAssetManager().get("background/backgr1.png", Texture.class);
        // Linear filtering smooths the picture when the FitViewport scales the 1600 by 720 world
        // to the surface.
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background.setTexture(backgroundTexture);
        // setTexture sized the actor to the image; this then stretches it to cover the whole
        // world.
        background.setSize(w, h);
        background.setPosition(0, 0);
        mainStage.addActor(background);

        // the thumbnails, three to a row, laid out as the six of AcceptPrivacy
        Table scrollTable = new Table();
        for (int i = 0; i < PUZZLES; i++) {
            // A final copy per pass, so each listener keeps its own number; the loop variable i
            // changes and cannot be captured.
            final int number = i + 1;
            Texture texture = game.getAssetManager().get("load/menu" + number + ".png", Texture.class);
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            ImageButton button = new ImageButton(new TextureRegionDrawable(new TextureRegion(texture)));
            // a click, unlike a touchUp, is not reported when the touch turns into a scroll
            button.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    click.play();
                    game.setScreen(puzzle(number));
                }
            });
            // Negative top padding pulls rows closer: the first row, i below 3, by 70 and every
            // later row by 100.
            Cell<ImageButton> cell = scrollTable.add(button).width(400).padRight(50).padTop(i < 3 ? -70 : -100);
            // Ends a row after every third button (i of 2, 5, 8 and so on); 39 divides by 3, so
            // the last row is full too.
            if (i % 3 == 2) {
                cell.row();
            }
        }

        ScrollPane scroller = new ScrollPane(scrollTable);
        scroller.setFlickScroll(true);
        Table table = new Table();
        // The outer table fills the stage and leaves a 100 margin on three sides and 110 at the
        // bottom; the scroll pane expands into the rest.
        table.pad(100).padTop(100).padBottom(110).
                defaults().expandX().space(35);
        table.setFillParent(true);
        table.add(scroller).fill().expand();
        mainStage.addActor(table);

        Texture privacyTexture = game.getAssetManager().get("credits/privacy.png", Texture.class);
        privacyTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        privacy = new ImageButton(new TextureRegionDrawable(new TextureRegion(privacyTexture)));
        // Shrinks the button to 40 percent of its image; a 250-wide image, for example, becomes
        // 100 wide.
        privacy.setSize(privacy.getWidth() / 2.5f, privacy.getHeight() / 2.5f);
        privacy.setPosition(1050, 650);
        // touchDown returns true so this listener also gets the touchUp: the sound plays on press
        // and the gate opens on release, wherever the finger is then.
        privacy.addListener(new InputListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                game.setScreen(new AcceptPrivacy(game));
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                click.play();
                return true;
            }
        });
        mainStage.addActor(privacy);

        // the banner is hidden on the menu screens
        game.adsController.showAds(false);
    }

    /**
     * Makes a new screen on every call; numbers 1 to 38 pick their own class, and any other value,
     * 39 included, falls to Jigsaw39.
     */
    private BaseScreen puzzle(int number) {
        switch (number) {
            case 1: return new Jigsaw1(game);
            case 2: return new Jigsaw2(game);
            case 3: return new Jigsaw3(game);
            case 4: return new Jigsaw4(game);
            case 5: return new Jigsaw5(game);
            case 6: return new Jigsaw6(game);
            case 7: return new Jigsaw7(game);
            case 8: return new Jigsaw8(game);
            case 9: return new Jigsaw9(game);
            case 10: return new Jigsaw10(game);
            case 11: return new Jigsaw11(game);
            case 12: return new Jigsaw12(game);
            case 13: return new Jigsaw13(game);
            case 14: return new Jigsaw14(game);
            case 15: return new Jigsaw15(game);
            case 16: return new Jigsaw16(game);
            case 17: return new Jigsaw17(game);
            case 18: return new Jigsaw18(game);
            case 19: return new Jigsaw19(game);
            case 20: return new Jigsaw20(game);
            case 21: return new Jigsaw21(game);
            case 22: return new Jigsaw22(game);
            case 23: return new Jigsaw23(game);
            case 24: return new Jigsaw24(game);
            case 25: return new Jigsaw25(game);
            case 26: return new Jigsaw26(game);
            case 27: return new Jigsaw27(game);
            case 28: return new Jigsaw28(game);
            case 29: return new Jigsaw29(game);
            case 30: return new Jigsaw30(game);
            case 31: return new Jigsaw31(game);
            case 32: return new Jigsaw32(game);
            case 33: return new Jigsaw33(game);
            case 34: return new Jigsaw34(game);
            case 35: return new Jigsaw35(game);
            case 36: return new Jigsaw36(game);
            case 37: return new Jigsaw37(game);
            case 38: return new Jigsaw38(game);
            default: return new Jigsaw39(game);
        }
    }

    @Override
    public void update(float dt) {
        // BACK on the menu leaves the game
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            // MenuTest sees the launcher finishing one frame after BACK is pressed here.
            Gdx.app.exit();
        }
    }
}
