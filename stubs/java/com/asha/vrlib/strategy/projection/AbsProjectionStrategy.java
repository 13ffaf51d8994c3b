// Stand-in for MD360Player4Android's projection strategy base class. The stand-in library draws
// nothing, so a strategy only carries its parameters.
package com.asha.vrlib.strategy.projection;

public abstract class AbsProjectionStrategy {
}
