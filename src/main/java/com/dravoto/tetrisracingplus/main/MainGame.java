/*
 * Extends the libGDX Game to build every screen once, load the saved settings, detect the first
 * launch and then show the splash screen. The screens get this object in their constructors and
 * can use its public fields for fonts, textures, score, hiscore and settings, and its show methods
 * to move between screens. Three files in external storage hold the persisted state: a
 * first-launch marker, the hiscore as decimal digits and two setting flags. reloadHandles must run
 * before either hiscore method; create meets this through downloadSettingsData.
 */
package com.dravoto.tetrisracingplus.main;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.dravoto.retroracingplus.screens.ExitScreen;
import com.dravoto.retroracingplus.screens.GameOverScreen;
import com.dravoto.retroracingplus.screens.GameScreen;
import com.dravoto.retroracingplus.screens.InGameHelpScreen;
import com.dravoto.retroracingplus.screens.MenuScreen;
import com.dravoto.retroracingplus.screens.RecordsScreen;
import com.dravoto.retroracingplus.screens.SettingsScreen;
import com.dravoto.retroracingplus.screens.SplashScreen;

import java.io.OutputStream;

public class MainGame extends Game
{
    //Fonts
    public BitmapFont font;
    public FreeTypeFontGenerator generator;
    public BitmapFont fontForIndicatorsBoard;

    //Screens
    public SplashScreen splashScreen;
    public MenuScreen menuScreen;
    public ExitScreen exitScreen;
    public RecordsScreen recordsScreen;
    public GameScreen gameScreen;
    public SettingsScreen settingsScreen;
    public InGameHelpScreen helpScreen;
    public GameOverScreen gameOverScreen;
    public InGameHelpScreen inGameHelpScreen;

    //Textures
    public Texture pixelsTexture;
    public Texture pauseRecordStuffTexture;
    public Texture arrowsTexture;
    public Texture menuSettingsExitStuffTexture;
    public Texture helpTexture;

    //Game values
    public int score;
    /**
     * Zero when no hiscore file exists or it cannot be parsed; written back as plain digits by
     * uploadHiscoreData.
     */
    public int hiscore;
    /**
     * Set true only on a launch where the marker file did not exist yet.
     */
    public boolean firstTime;
    /**
     * Both flags are saved as one character each, control first, by uploadSettingsData.
     */
    public boolean control;
    public boolean vibration;

    //Files system values
    public FileHandle hiscoreHandle;
    public FileHandle settingsHandle;
    public FileHandle firstTimeHandle;

    @Override
    public void create()
    {
        splashScreen = new SplashScreen(this);
        menuScreen = new MenuScreen(this);
        exitScreen = new ExitScreen(this);
        recordsScreen = new RecordsScreen(this);
        gameScreen = new GameScreen(this);
        settingsScreen = new SettingsScreen(this);
        helpScreen = new InGameHelpScreen(this);
        gameOverScreen = new GameOverScreen(this);
        inGameHelpScreen = new InGameHelpScreen(this);

        // Order matters: settings and the first-launch flag are set before the splash screen is
        // shown.
        firstTime = false;

        downloadSettingsData();

        firstTimeStuff();

        setScreen(splashScreen);
    }

    /**
     * The marker file's existence is the only thing checked. When it is missing, firstTime becomes
     * true and the file is created so later launches see it. If the write fails, the file may
     * still be absent, so the next launch would also count as the first.
     */
    public void firstTimeStuff()
    {
        firstTimeHandle = Gdx.files.external("com/dravoto/retroracingplus/data.retroracingplus");

        if (firstTimeHandle.exists())
        {
            firstTime = false;
        }
        else
        {
            firstTime = true;

            OutputStream out = null;
            try
            {
                out = firstTimeHandle.write(false);

                // A single byte is enough, since the content is never read here.
                out.write(4);

                out.close();
            }
            catch (Exception e)
            {
                if (out != null)
                {
                    try
                    {
                        out.close();
                    }
                    catch (Exception e2)
                    {

                    }
                }
            }
            finally
            {
                if (out != null)
                {
                    try
                    {
                        out.close();
                    }
                    catch (Exception e)
                    {

                    }
                }
            }
        }
    }

    /**
     * Needs hiscoreHandle set by reloadHandles first. The file holds only digits, as
     * uploadHiscoreData writes them. A missing file means no record yet, so hiscore is 0, and so
     * does an empty or damaged one, as an interrupted write leaves.
     */
    public void downloadHiscoreData()
    {
        if (hiscoreHandle.exists())
        {
            try
            {
                // A number too large for an int or surrounding whitespace also throws
                // NumberFormatException and so gives 0.
                hiscore = Integer.parseInt(hiscoreHandle.readString());
            }
            catch (NumberFormatException e)
            {
                hiscore = 0;
            }
        }
        else
        {
            hiscore = 0;
        }
    }

    /**
     * Needs hiscoreHandle set by reloadHandles. It replaces the file with the decimal digits of a
     * non-negative hiscore, with no sign or terminator, matching what downloadHiscoreData parses.
     */
    public void uploadHiscoreData()
    {
        OutputStream out = null;

        try
        {
            out = hiscoreHandle.write(false);

            // Count the digits, then write them most significant first
            int stopper = 0;

            // Finds the smallest d with 10^d above hiscore, which is the digit count. For 345: d=1
            // gives 5, d=2 gives 45, d=3 gives 345, so stopper is 3. For 0, d=1 already matches,
            // so one '0' is written.
            for (int d = 1; d < 100000; d++)
            {
                if (hiscore % Math.pow(10, d) == hiscore)
                {
                    stopper = d;
                    break;
                }
            }

            for (int m = stopper; m > 0; m--)
            {
                // Isolates digit m counted from the right in double arithmetic, and the cast
                // truncates it. For 345: m=3 gives 345/100 = 3.45 → 3, m=2 gives 45/10 = 4.5 → 4,
                // m=1 gives 5.
                int result = (int) (((hiscore % (Math.pow(10, m))) / (Math.pow(10, m - 1))));
                // Adding '0' turns the digit into its ASCII character code, and write stores that
                // low byte.
                out.write(result + '0');
            }

            out.close();
        }
        catch (Exception e)
        {
            Gdx.app.error("MainGame", "The hiscore was not saved", e);
            if (out != null)
            {
                try
                {
                    out.close();
                }
                catch (Exception e2)
                {

                }
            }
        }
        finally
        {
            if (out != null)
            {
                try
                {
                    out.close();
                }
                catch (Exception e)
                {

                }
            }
        }
    }

    /**
     * The settings file holds two characters: control, then vibration. '0' means off and any other
     * digit means on. With no file, both settings default to on, and so does each one that an
     * empty, truncated or damaged file doesn't hold.
     */
    public void downloadSettingsData()
    {
        // This also sets hiscoreHandle, which is how create satisfies the precondition of the
        // hiscore methods.
        reloadHandles();

        if (settingsHandle.exists())
        {
            // Defaults of 1 leave a setting on when the parse below fails before reaching it.
            int control = 1;
            int vibration = 1;
            try
            {
                // If this throws, the next line is skipped, so both settings stay on. A non-digit
                // such as 'x' throws NumberFormatException.
                control = Integer.parseInt(settingsHandle.readString().substring(0, 1));
                // The file is read a second time here. If only the second character is missing or
                // bad, control keeps the value already parsed.
                vibration = Integer.parseInt(settingsHandle.readString().substring(1, 2));
            }
            catch (NumberFormatException | StringIndexOutOfBoundsException e)
            {
            }

            if (control == 0)
            {
                this.control = false;
            }
            else
            {
                this.control = true;
            }

            if (vibration == 0)
            {
                this.vibration = false;
            }
            else
            {
                this.vibration = true;
            }
        }
        else
        {
            this.control = true;
            this.vibration = true;
        }
    }

    public void uploadSettingsData()
    {
        // Sets the handles even if this runs before any load.
        reloadHandles();

        OutputStream out = null;

        try
        {
            // Passing false replaces the file. The two characters below go in the order
            // downloadSettingsData reads them.
            out = settingsHandle.write(false);

            if (control == true)
            {
                out.write('1');
            }
            else
            {
                out.write('0');
            }

            if (vibration == true)
            {
                out.write('1');
            }
            else
            {
                out.write('0');
            }

            out.close();
        }
        catch (Exception e)
        {
            if (out != null)
            {
                try
                {
                    out.close();
                }
                catch (Exception e2)
                {

                }
            }
        }
        finally
        {
            if (out != null)
            {
                try
                {
                    out.close();
                }
                catch (Exception e)
                {

                }
            }
        }
    }

    /**
     * Only builds handle objects and does not touch the disk, so calling it repeatedly is cheap.
     * Both files sit in the same external directory as the first-launch marker.
     */
    public void reloadHandles()
    {
        hiscoreHandle = Gdx.files.external("com/dravoto/retroracingplus/hiscore.retroracingplus");
        settingsHandle = Gdx.files.external("com/dravoto/retroracingplus/settings.retroracingplus");
    }

    public void showHelp()
    {
        setScreen(helpScreen);
    }

    public void showGame()
    {
        // The score is reset before the switch, so the reused game screen starts from zero.
        score = 0;

        setScreen(gameScreen);
    }

    /**
     * Each show method reuses the instance made in create, so a screen keeps its fields between
     * visits. setScreen hides the current screen before showing the new one.
     */
    public void showMenu()
    {
        setScreen(menuScreen);
    }

    public void showSplash()
    {
        setScreen(splashScreen);
    }

    public void showRecords()
    {
        setScreen(recordsScreen);
    }

    public void showExit()
    {
        setScreen(exitScreen);
    }

    public void showSettings()
    {
        setScreen(settingsScreen);
    }

    public void showGameOver()
    {
        setScreen(gameOverScreen);
    }

    public void showInGameHelp()
    {
        setScreen(inGameHelpScreen);
    }

    @Override
    public void dispose()
    {
        // Game.dispose hides the current screen before the textures below are released.
        super.dispose();

        // These textures are public fields assigned elsewhere and may never have been loaded, so
        // each one is null-checked.
        if (pixelsTexture != null)
        {
            pixelsTexture.dispose();
        }

        if (pauseRecordStuffTexture != null)
        {
            pauseRecordStuffTexture.dispose();
        }

        if (arrowsTexture != null)
        {
            arrowsTexture.dispose();
        }

        if (menuSettingsExitStuffTexture != null)
        {
            menuSettingsExitStuffTexture.dispose();
        }

        if (helpTexture != null)
        {
            helpTexture.dispose();
        }

        Gdx.app.exit();
    }

    /**
     * These overrides only forward to Game, which passes each call on to the current screen.
     */
    @Override
    public void render()
    {
        super.render();
    }

    @Override
    public void resize(int width, int height)
    {
        super.resize(width, height);
    }

    @Override
    public void pause()
    {
        super.pause();
    }

    @Override
    public void resume()
    {
        super.resume();
    }
}
