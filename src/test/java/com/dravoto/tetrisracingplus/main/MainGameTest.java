package com.dravoto.tetrisracingplus.main;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MainGameTest {

    @Test
    public void splashLeadsToHelpOnFirstLaunchAndToMenuAfter() {
        Harness harness = new Harness();
        MainGame first = harness.start();
        assertSame(first.helpScreen, first.getScreen());
        assertTrue(Harness.file("data.retroracingplus").exists());
        assertTrue(first.font != null && first.fontForIndicatorsBoard != null && first.helpTexture != null);

        MainGame next = harness.start();
        assertSame(next.menuScreen, next.getScreen());
    }
}
