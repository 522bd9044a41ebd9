/*
 * Game-over dialog that lists the final score and play time, with a star line first when the score
 * is a new high score. Below them are buttons to share the score, go to the menu or start a new
 * game. Lines are numbered from 1, and each helper works out its vertical position from that
 * number, so addContent increments one counter as it adds lines. Building the content also asks
 * the runtime status to show an interstitial when enough time has passed.
 */
package net.ixdetro.pinball.Scenes;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import net.ixdetro.pinball.GameStat;
import net.ixdetro.pinball.Managers.ResourceManager;
import net.ixdetro.pinball.Managers.SceneManager;
import net.ixdetro.pinball.UI.ButtonLabel;
import net.ixdetro.pinball.UI.ButtonLabelIcon;
import net.ixdetro.pinball.Utils;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class EndGameDialogScene extends DialogScene {
    private final GameStat stat;
    private final String filePath;

    public EndGameDialogScene(GameStat stat, float pct, String filePath) {
        super("GAME OVER", pct);

        this.stat = stat;
        this.filePath = filePath;

        // Called only after the fields are set, because addContent reads the stat and the file
        // path.
        addContent();
    }

    private void addStatTextLine(int n, String label, String value, Font f, Color c) {
        TextOptions to = new TextOptions(AutoWrap.WORDS, dialogContainer.getWidth() - 20, HorizontalAlign.LEFT);

        Text statLabel = new Text(0, 0, f, label, ResourceManager.getVBO());
        statLabel.setColor(c);
        statLabel.setTextOptions(to);
        statLabel.setScaleCenter(0, 0);
        statLabel.setScale(0.6f);
        statLabel.setPosition(20f, headerBg.getHeightScaled() + 20 + n * 10 + (n - 1) * statLabel.getHeightScaled());

        Text statValue = new Text(0, 0, f, value, ResourceManager.getVBO());
        statValue.setColor(c);
        statValue.setTextOptions(to);
        statValue.setScaleCenter(0, 0);
        statValue.setScale(0.6f);
        statValue.setPosition(dialogContainer.getWidth() - 20 - statValue.getWidthScaled(), headerBg.getHeightScaled() + 20 + n * 10 + (n - 1) * statValue.getHeightScaled());

        dialogContainer.attachChild(statLabel);
        dialogContainer.attachChild(statValue);
    }

    /**
     * Uses the same row formula as the stat lines. A square icon as tall as the text sits at the
     * margin, 2 px higher, and the label starts after the icon plus 10 px.
     */
    public void addHighScoreLine(int n, ITextureRegion icon, String label, Font f, Color textColor, Color iconColor) {
        TextOptions to = new TextOptions(AutoWrap.WORDS, dialogContainer.getWidth() - 20, HorizontalAlign.LEFT);

        Text statLabel = new Text(0, 0, f, label, ResourceManager.getVBO());
        statLabel.setColor(textColor);
        statLabel.setTextOptions(to);
        statLabel.setScaleCenter(0, 0);
        statLabel.setScale(0.6f);
        statLabel.setPosition(statLabel.getHeightScaled() + 20 + 10, headerBg.getHeightScaled() + 20 + n * 10 + (n - 1) * statLabel.getHeightScaled());

        Sprite iconSprite = new Sprite(20, headerBg.getHeightScaled() + 20 + n * 10 + (n - 1) * statLabel.getHeightScaled() - 2, statLabel.getHeightScaled(), statLabel.getHeightScaled(), icon, ResourceManager.getVBO());
        iconSprite.setColor(iconColor);

        dialogContainer.attachChild(statLabel);
        dialogContainer.attachChild(iconSprite);
    }

    @Override
    public void addContent() {
        int n = 1;

        if (stat.isHighScore()) {
            addHighScoreLine(n++, ResourceManager.mStarIconTr, "NEW HIGH SCORE", ResourceManager.swiss721_bold, ResourceManager.brownColor, ResourceManager.yellowColor);
        }

        addStatTextLine(n++, "Your score:", Utils.formatNumberWithoutZeros(stat.getnPoints()), ResourceManager.swiss721_bold, ResourceManager.brownColor);
        addStatTextLine(n++, "Play time:", Utils.formatHHMMSS(stat.getTotalBallsTime()), ResourceManager.swiss721_light, ResourceManager.brownColor);

        // Full-width button placed 160 px from the bottom, 20 px above the other two buttons.
        ButtonLabelIcon shareScoreButton = new ButtonLabelIcon(20, dialogContainer.getHeight() - 160, dialogContainer.getWidth() - 40, 60, ResourceManager.brownColor, "SHARE YOUR SCORE", ResourceManager.mShareMenuIconTr) {
            @Override
            public void actionClick() {
                ResourceManager.getRuntimeStatus().setShareScoreWasClicked(true);

                // Records the click first, then builds and starts the share chooser on the Android
                // UI thread.
                ResourceManager.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("image/png");
                        // Shares the image at filePath as a file URI; without a path (no storage), the text only.
                        if (filePath != null) sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, "I scored " + Utils.formatNumberWithoutZeros(stat.getnPoints()) + " points. Check this game and try to beat my score: https://play.google.com/store/apps/details?id=com.example.arcadegame");
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "CHOCOLATE Pinball: I scored " + Utils.formatNumberWithoutZeros(stat.getnPoints()) + " points");
                        ResourceManager.getActivity().startActivity(Intent.createChooser(sharingIntent, "Share using"));
                    }
                });
            }
        };

        // Both bottom buttons are (width-40)/2-10 wide. With a 600 px container that is 270 px
        // each, with MENU at 20 to 290 and NEW GAME at 310 to 580.
        ButtonLabel newGameButton = new ButtonLabel(dialogContainer.getWidth() / 2 + 10, dialogContainer.getHeight() - 80, (dialogContainer.getWidth() - 40) / 2 - 10, 60, 0.5f, ResourceManager.blueColor, "NEW GAME") {
            @Override
            public void actionClick() {
                SceneManager.getInstance().showGameScene();
            }
        };

        ButtonLabel menuButton = new ButtonLabel(20, dialogContainer.getHeight() - 80, (dialogContainer.getWidth() - 40) / 2 - 10, 60, 0.5f, ResourceManager.blueColor, "MENU") {
            @Override
            public void actionClick() {
                SceneManager.getInstance().showMenuScene();
            }
        };

        // Each button is registered as a touch area as well as attached, since the scene delivers
        // touches only to registered areas.
        registerTouchArea(shareScoreButton);
        registerTouchArea(newGameButton);
        registerTouchArea(menuButton);

        dialogContainer.attachChild(shareScoreButton);
        dialogContainer.attachChild(newGameButton);
        dialogContainer.attachChild(menuButton);

        ResourceManager.getRuntimeStatus().showInterestitalIfTimePassed();
    }

    /**
     * Goes back from whatever scene the engine currently shows.
     */
    public void cancelPressed() {
        ResourceManager.getEngine().getScene().back();
    }
}
