/*
 * Decodes animated WebP, and animated AVIF from API 31 on, through the platform ImageDecoder,
 * taking either a ByteBuffer or an InputStream as chosen by kind. handles checks the image header
 * first; decode turns the data into an ImageDecoder source and passes it to
 * Dispatcher.decodeAnimated with the requested size and options.
 */
package graphics;

import android.graphics.ImageDecoder;
import android.os.Build;

import com.bumptech.glide.h_2;
import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import load.Options;
import load.ResourceDecoder;

import pool.ArrayPool;

import resource.Releasable;

import app.runtime.Dispatcher;

import util.StreamUtils;

public final class ImageSourceDecoder implements ResourceDecoder {
    // 0 reads from a ByteBuffer, any other value from an InputStream
    public final int kind;
    /**
     * first holds the list of header parsers; second holds the array pool used when reading
     * streams.
     */
    public final Dispatcher headerParsers;

    @Override
    public final boolean handles(Object data, Options options) {
        switch (this.kind) {
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) data;
                Dispatcher dispatcher = this.headerParsers;
                // Any other detected type, still images included, makes this decoder decline the
                // data.
                ImageHeaderParser$ImageType type = h_2.o((ArrayList) dispatcher.first, byteBuffer);
                return type == ImageHeaderParser$ImageType.ANIMATED_WEBP
                        || (Build.VERSION.SDK_INT >= 31 && type == ImageHeaderParser$ImageType.ANIMATED_AVIF);
            default:
                InputStream inputStream = (InputStream) data;
                Dispatcher d2 = this.headerParsers;
                ImageHeaderParser$ImageType h2Type = h_2.n((ArrayList) d2.first, inputStream, (ArrayPool) d2.second);
                return h2Type == ImageHeaderParser$ImageType.ANIMATED_WEBP
                        || (Build.VERSION.SDK_INT >= 31 && h2Type == ImageHeaderParser$ImageType.ANIMATED_AVIF);
        }
    }

    @Override
    public final Releasable decode(Object data, int width, int height, Options options) throws IOException {
        switch (this.kind) {
            case 0: {
                ImageDecoder.Source source = ImageDecoder.createSource((ByteBuffer) data);
                return Dispatcher.decodeAnimated(source, width, height, options);
            }
            default: {
                // The stream is read fully into memory because the source is built from a byte
                // array.
                byte[] bytes = StreamUtils.readFully((InputStream) data);
                ImageDecoder.Source source = ImageDecoder.createSource(bytes);
                return Dispatcher.decodeAnimated(source, width, height, options);
            }
        }
    }

    public ImageSourceDecoder(Dispatcher dispatcher, int kind) {
        this.kind = kind;
        this.headerParsers = dispatcher;
    }
}
