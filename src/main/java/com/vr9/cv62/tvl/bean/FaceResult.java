package com.vr9.cv62.tvl.bean;

/**
 * The face detection's answer: error_code (0 when it ran) and, then, the number of faces found.
 */
public class FaceResult {
    private int error_code;
    private Result result;

    public int getError_code() {
        return error_code;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private int face_num;

        public int getFace_num() {
            return face_num;
        }
    }
}
