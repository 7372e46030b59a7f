package br.aldarel.musicplayer.musicas.mp3;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class StartTest extends AppTestBase {

    @Test
    public void splashLoadsTheLibraryAndOpensTheMainScreen() throws Exception {
        NewMainActivity main = startApp();
        assertNotNull(main.library.getAllSongs());
        assertEquals(4, main.library.getAllSongs().size());
    }
}
