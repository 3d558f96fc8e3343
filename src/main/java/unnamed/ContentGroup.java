/*
 * Draws a named group of child contents with an optional transform whose matrix and opacity are
 * applied on top of the parent's. Children stay in list order but are drawn, measured and pathed
 * from last to first. matrix, path and tempBounds are scratch objects that each call overwrites,
 * so a returned path or matrix holds only until the next call. The constructor hooks the
 * transform's animations into the layer, registers this group as the listener, and lets greedy
 * children absorb other contents.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.ArrayList;
import java.util.List;

public class ContentGroup implements DrawingContent, PathContent, ValueAnimator.AnimationListener, KeyPathElement {
    private final Matrix matrix;
    private final Path path;
    private final RectF tempBounds;
    private final String name;
    private final boolean hidden;
    private final LottieDrawable lottieDrawable;
    private final List<Content> contents;
    private AnimatableTransform transform;
    private List<PathContent> pathContents;
    private Paint contentPaint = new LayerPaint();
    private RectF layerBounds = new RectF();

    public ContentGroup(LottieDrawable lottieDrawable, BaseLayer layer, ShapeGroup shapeGroup) {
        this(lottieDrawable, layer, shapeGroup.getName(), shapeGroup.isHidden(), createContents(lottieDrawable, layer, shapeGroup.getItems()), findTransform(shapeGroup.getItems()));
    }

    private static List<Content> createContents(LottieDrawable lottieDrawable, BaseLayer layer, List<LayerFactory> list) {
        List<Content> contents = new ArrayList<>(list.size());

        for (int i = 0; i < list.size(); ++i) {
            // A factory that returns null adds no content, so contents can be shorter than the
            // item list.
            Content content = list.get(i).createLayer(lottieDrawable, layer);
            if (content != null) {
                contents.add(content);
            }
        }

        return contents;
    }

    /**
     * Returns the first TransformModel in the list, or null if there is none; any later
     * TransformModel is ignored.
     */
    static TransformModel findTransform(List<LayerFactory> list) {
        for (int i = 0; i < list.size(); ++i) {
            LayerFactory factory = list.get(i);
            if (factory instanceof TransformModel) {
                return (TransformModel) factory;
            }
        }

        return null;
    }

    /**
     * Stops counting at the second DrawingContent. draw needs only this yes-or-no answer to choose
     * between applying opacity to the combined children and applying it to each child.
     */
    private boolean hasMultipleOpacityContents() {
        int count = 0;

        for (int i = 0; i < this.contents.size(); ++i) {
            if (this.contents.get(i) instanceof DrawingContent) {
                ++count;
                if (count >= 2) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void invalidate() {
        this.lottieDrawable.invalidateSelf();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        List<Content> myContentsBefore = new ArrayList<>(contentsBefore.size() + this.contents.size());
        myContentsBefore.addAll(contentsBefore);

        // Children are walked from last to first. Each child's "before" list is the outer one plus
        // the children already visited, and its "after" list is a subList view of the children at
        // lower indexes. Example with A,B,C: C gets outer and [A,B], B gets outer+[C] and [A], A
        // gets outer+[C,B] and [].
        for (int i = this.contents.size() - 1; i >= 0; --i) {
            Content content = this.contents.get(i);
            content.setContents(myContentsBefore, this.contents.subList(0, i));
            myContentsBefore.add(content);
        }

    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        this.matrix.set(parentMatrix);
        if (this.transform != null) {
            this.matrix.preConcat(this.transform.getMatrix());
        }

        // outBounds is only grown by union and is never cleared here, so callers must reset it
        // first, as draw does with layerBounds.
        this.tempBounds.set(0.0F, 0.0F, 0.0F, 0.0F);

        for (int i = this.contents.size() - 1; i >= 0; --i) {
            Content content = this.contents.get(i);
            if (content instanceof DrawingContent) {
                ((DrawingContent) content).getBounds(this.tempBounds, this.matrix, applyParents);
                outBounds.union(this.tempBounds);
            }
        }

    }

    @Override
    public <T> void addValueCallback(T property, ValueCallback<T> callback) {
        if (this.transform != null) {
            this.transform.applyValueCallback(property, callback);
        }

    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        if (keyPath.matches(this.getName(), depth) || "__container".equals(this.getName())) {
            if (!"__container".equals(this.getName())) {
                currentPartialKeyPath = currentPartialKeyPath.addKey(this.getName());
                if (keyPath.fullyResolvesTo(this.getName(), depth)) {
                    accumulator.add(currentPartialKeyPath.resolve(this));
                }
            }

            if (keyPath.propagateToChildren(this.getName(), depth)) {
                int newDepth = depth + keyPath.incrementDepthBy(this.getName(), depth);

                for (int i = 0; i < this.contents.size(); ++i) {
                    Content content = this.contents.get(i);
                    if (content instanceof KeyPathElement) {
                        ((KeyPathElement) content).resolveKeyPath(keyPath, newDepth, accumulator, currentPartialKeyPath);
                    }
                }
            }

        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (!this.hidden) {
            this.matrix.set(parentMatrix);
            if (this.transform != null) {
                this.matrix.preConcat(this.transform.getMatrix());
                // Opacity is a percentage, and null counts as 100. Example: parentAlpha 200 with
                // opacity 50 gives 200 × 0.5 = 100. The /255 × 255 leaves the value unchanged
                // apart from float rounding, and the int cast truncates.
                parentAlpha = (int) ((float) parentAlpha * ((float) (this.transform.getOpacity() == null ? 100 : (Integer) this.transform.getOpacity().getValue()) / 100.0F) / 255.0F * 255.0F);
            }

            // When lottieDrawable.I() is true, the group has two or more drawing children, and
            // alpha is below 255, the children draw into one offscreen layer. The layer paint then
            // applies the alpha once, and each child draws at 255.
            boolean isRenderingWithOffscreen = this.lottieDrawable.I() && this.hasMultipleOpacityContents() && parentAlpha != 255;
            if (isRenderingWithOffscreen) {
                this.layerBounds.set(0.0F, 0.0F, 0.0F, 0.0F);
                // The raw parentMatrix is passed here because getBounds adds the group transform
                // itself.
                this.getBounds(this.layerBounds, parentMatrix, true);
                this.contentPaint.setAlpha(parentAlpha);
                FloatValueParsers.saveLayerCompat(canvas, this.layerBounds, this.contentPaint);
            }

            if (isRenderingWithOffscreen) {
                parentAlpha = 255;
            }

            for (int i = this.contents.size() - 1; i >= 0; --i) {
                Object content = this.contents.get(i);
                if (content instanceof DrawingContent) {
                    ((DrawingContent) content).draw(canvas, this.matrix, parentAlpha);
                }
            }

            if (isRenderingWithOffscreen) {
                // This restore pairs with the saveLayerCompat above; both depend on the same flag,
                // so the canvas save stack stays balanced.
                canvas.restore();
            }

        }
    }

    @Override
    public Path getPath() {
        // Uses only the group's own transform and never a parent matrix. A hidden group returns an
        // empty path.
        this.matrix.reset();
        if (this.transform != null) {
            this.matrix.set(this.transform.getMatrix());
        }

        this.path.reset();
        if (this.hidden) {
            return this.path;
        } else {
            for (int i = this.contents.size() - 1; i >= 0; --i) {
                Content content = this.contents.get(i);
                if (content instanceof PathContent) {
                    this.path.addPath(((PathContent) content).getPath(), this.matrix);
                }
            }

            return this.path;
        }
    }

    List<PathContent> getPathContents() {
        // Built on the first call and cached. Changes made to contents after that call are not
        // reflected in the cached list.
        if (this.pathContents == null) {
            this.pathContents = new ArrayList<>();

            for (int i = 0; i < this.contents.size(); ++i) {
                Content content = this.contents.get(i);
                if (content instanceof PathContent) {
                    this.pathContents.add((PathContent) content);
                }
            }
        }

        return this.pathContents;
    }

    Matrix getTransformMatrix() {
        if (this.transform != null) {
            return this.transform.getMatrix();
        } else {
            // With no transform, returns the shared scratch matrix reset to identity; a later draw
            // or getBounds overwrites it.
            this.matrix.reset();
            return this.matrix;
        }
    }

    ContentGroup(LottieDrawable lottieDrawable, BaseLayer layer, String name, boolean hidden, List<Content> contents, TransformModel transform) {
        this.matrix = new Matrix();
        this.path = new Path();
        this.tempBounds = new RectF();
        this.name = name;
        this.lottieDrawable = lottieDrawable;
        this.hidden = hidden;
        this.contents = contents;
        if (transform != null) {
            this.transform = transform.createAnimation();
            this.transform.addAnimationsToLayer(layer);
            this.transform.setListeners(this);
        }

        List<GreedyContent> greedyContents = new ArrayList<>();

        // Greedy children are gathered from last to first, and the loop below walks that list
        // backwards, so absorbContent runs in list order. Example: greedy children at indexes 1
        // and 3 are collected as [3,1], and absorbContent is called on index 1 first. Each call
        // gets a fresh iterator placed at the end of contents.
        for (int i = contents.size() - 1; i >= 0; --i) {
            Content content = contents.get(i);
            if (content instanceof GreedyContent) {
                greedyContents.add((GreedyContent) content);
            }
        }

        for (int i = greedyContents.size() - 1; i >= 0; --i) {
            ((GreedyContent) greedyContents.get(i)).absorbContent(contents.listIterator(contents.size()));
        }

    }
}
