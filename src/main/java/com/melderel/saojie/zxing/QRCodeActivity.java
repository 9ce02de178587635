/*
 * Opens the camera while the screen is in the foreground and hands each preview frame to a ZXing
 * QR reader until one decodes. The camera is opened in onResume and released in onPause, while the
 * surface callbacks record whether the preview surface exists. Preview starts from whichever of
 * onResume or surfaceCreated runs second, since it needs both the camera and the surface. A
 * successful decode releases the camera before finishing, so no later frame can set a second
 * result.
 */
package com.melderel.saojie.zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melderel.saojie.R;

import java.io.IOException;

/**
 * Scans a QR code with the camera. Every preview frame is decoded; the first code found is
 * returned with RESULT_OK as the string extra "result". Back returns RESULT_CANCELED.
 */
public class QRCodeActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Reused for every frame; decode resets it after each attempt so nothing from one frame
     * carries into the next.
     */
    private final QRCodeReader reader = new QRCodeReader();
    Camera camera;
    private SurfaceHolder holder;
    /**
     * True between surfaceCreated and surfaceDestroyed; setPreviewDisplay needs a created surface,
     * so preview waits until this is set.
     */
    private boolean hasSurface = false;
    /**
     * Read once in onResume from the camera's parameters; every frame is decoded as this size, so
     * the frames must match it.
     */
    private int previewWidth;
    private int previewHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        holder = ((SurfaceView) findViewById(R.id.svPreview)).getHolder();
        holder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open() returns null when there is no back-facing camera and throws when the
            // camera is busy or refused; both end the screen without setResult, which the caller
            // receives as RESULT_CANCELED.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            finish();
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        // Turns only the on-screen preview a quarter turn for portrait; the bytes passed to
        // onPreviewFrame keep the sensor's orientation.
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        if (hasSurface) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeCamera();
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
    }

    private void closeCamera() {
        if (camera != null) {
            // Clearing the callback first keeps frames from arriving while the camera is stopped
            // and released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        String text = decode(data, previewWidth, previewHeight);
        if (text != null) {
            closeCamera();
            setResult(RESULT_OK, new Intent().putExtra("result", text));
            finish();
        }
    }

    /** Decodes the luminance (Y) plane of a preview frame; null when it holds no QR code. */
    private String decode(byte[] data, int width, int height) {
        // Reads only the first width*height bytes, the Y plane that NV21 preview frames begin
        // with; the crop covers the whole frame, unmirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        hasSurface = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        hasSurface = false;
    }
}
