/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ixravia.uygulamapaylas.RecommendApps;

class Placeholder {
}
