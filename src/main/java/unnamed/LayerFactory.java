/*
 * Factory contract that builds a BaseLayer from a composition and a layer model.
 */
package unnamed;

public interface LayerFactory {
  BaseLayer createLayer(com.airbnb.lottie.a_2 composition, com.airbnb.lottie.model.layer.a_2 layer);
}
