/*
 * A mutable two-component float vector: instance methods change the vector in place, while the
 * static helpers only read their arguments.
 */
package com.syterel.epicsmashball;

public class Vector2 {

    // Fields
    public float x;
    public float y;

    // Constructor
    public Vector2(float x, float y) {
        setXY(x, y);
    }

    public Vector2() {
    }

    // Static dot product between two vectors
    static float dot(Vector2 v1, Vector2 v2) {
        return v1.x * v2.x + v1.y * v2.y;
    }

    // Static array creation
    static Vector2[] createArray(int count) {
        // Every slot gets its own zero vector, so callers can call setXY on entries right away.
        Vector2[] result = new Vector2[count];
        for (int i = count - 1; i >= 0; i--) {
            result[i] = new Vector2();
        }
        return result;
    }

    // Static squared distance function
    static float distanceSquared(Vector2 v1, Vector2 v2) {
        float dx = v1.x - v2.x;
        float dy = v1.y - v2.y;
        return dx * dx + dy * dy;
    }

    // Static distance function
    static float distance(Vector2 v1, Vector2 v2) {
        float dx = v1.x - v2.x;
        float dy = v1.y - v2.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    // Set from another vector
    Vector2 set(Vector2 v) {
        // Returns this, so calls can be chained.
        x = v.x;
        y = v.y;
        return this;
    }

    // Negate
    void negate() {
        x *= -1f;
        y *= -1f;
    }

    // Set x and y
    void setXY(float x, float y) {
        this.x = x;
        this.y = y;
    }

    // Length squared
    float lengthSquared() {
        return x * x + y * y;
    }

    // Length
    float length() {
        return (float) Math.sqrt(x * x + y * y);
    }

    // Perpendicular
    void perpendicular() {
        // Rotates a quarter turn: (1, 0) becomes (0, 1), and (0, 1) becomes (−1, 0).
        float temp = -this.y;
        this.y = this.x;
        this.x = temp;
    }

    // Normalize
    void normalize() {
        // Vectors with a squared length at or below 1e-9 are left unchanged rather than divided by
        // a near-zero length.
        float lengthSquared = lengthSquared();
        if (lengthSquared > 0.000000001f) {
            float invLength = 1f / (float) Math.sqrt(lengthSquared);
            this.x *= invLength;
            this.y *= invLength;
        }
    }

    // Debug print
    @Override
    public String toString() {
        return ("(" + x + "," + y + ")");
    }
}
