/*
 * Final class with no members, so it holds no state or behaviour.
 */
package br.aldarel.musicplayer.musicas.mp3;

public final class Mp3Placeholder {
}
