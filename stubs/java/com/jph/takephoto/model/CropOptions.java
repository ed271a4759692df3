// Stand-in for TakePhoto (com.jph.takephoto): how to crop. The library's own crop screen is not
// had: the system's crop screen does the work whether or not it is asked for.
package com.jph.takephoto.model;

public class CropOptions {
    private CropOptions() {
    }

    public static class Builder {
        public Builder setWithOwnCrop(boolean withOwnCrop) {
            return this;
        }

        public CropOptions create() {
            return new CropOptions();
        }
    }
}
