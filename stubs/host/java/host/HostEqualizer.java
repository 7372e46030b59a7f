// Host stand-in (not part of the app): the device's equalizer engine for Robolectric.
package host;

import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

/**
 * Stand-in for the device's equalizer engine (Robolectric's own shadow knows only the band count):
 * five bands with their centre frequencies, a -15..+15 dB level range, flat levels until set, and
 * named presets whose use sets the band levels. Registered for all runs in robolectric.properties.
 */
@Implements(Equalizer.class)
public class HostEqualizer extends ShadowEqualizer {

    /**
     * Fixed five bands (60 Hz to 14 kHz, given in milliHertz) and three named presets, where a
     * device's engine reports its own bands, frequencies and presets.
     */
    static final int[] CENTER_FREQS = {60000, 230000, 910000, 3600000, 14000000};
    static final String[] PRESET_NAMES = {"Normal", "Rock", "Jazz"};
    static final short[][] PRESET_LEVELS = {{0, 0, 0, 0, 0}, {500, 300, -100, 300, 500}, {400, 200, -200, 200, 500}};

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
        ByteBuffer p = parameter.duplicate().order(ByteOrder.nativeOrder());
        int id = p.getInt(0);
        int arg = p.limit() >= 8 ? p.getInt(4) : 0;
        ByteBuffer value;
        switch (id) {
            case Equalizer.PARAM_LEVEL_RANGE:
                // Fixed range of -1500 to 1500 millibels, where a device reports its own.
                value = buffer(4).putShort((short) -1500).putShort((short) 1500);
                break;
            case Equalizer.PARAM_BAND_LEVEL:
                value = buffer(2).putShort((short) 0);
                break;
            case Equalizer.PARAM_CENTER_FREQ:
                value = buffer(4).putInt(CENTER_FREQS[arg]);
                break;
            case Equalizer.PARAM_GET_NUM_OF_PRESETS:
                value = buffer(2).putShort((short) PRESET_NAMES.length);
                break;
            case Equalizer.PARAM_CURRENT_PRESET:
                value = buffer(2).putShort((short) 0);
                break;
            case Equalizer.PARAM_GET_PRESET_NAME:
                byte[] name = PRESET_NAMES[arg].getBytes();
                value = buffer(name.length + 1).put(name).put((byte) 0);
                break;
            default:
                return super.getDefaultParameter(parameter);
        }
        value.rewind();
        return Optional.of(value);
    }

    @Implementation
    @Override
    protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
        int result = super.native_setParameter(psize, param, vsize, value);
        ByteBuffer p = ByteBuffer.wrap(param, 0, psize).order(ByteOrder.nativeOrder());
        // Choosing preset 1 writes 500, 300, -100, 300 and 500 millibels into the five band
        // levels.
        if (result == 0 && p.getInt(0) == Equalizer.PARAM_CURRENT_PRESET) {
            short preset = ByteBuffer.wrap(value).order(ByteOrder.nativeOrder()).getShort(0);
            for (int band = 0; band < CENTER_FREQS.length; band++) {
                byte[] key = buffer(8).putInt(Equalizer.PARAM_BAND_LEVEL).putInt(band).array();
                byte[] level = buffer(2).putShort(PRESET_LEVELS[preset][band]).array();
                super.native_setParameter(key.length, key, level.length, level);
            }
        }
        return result;
    }

    private static ByteBuffer buffer(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.nativeOrder());
    }
}
