// Stand-in for MD360Player4Android's IMDProjectionFactory: supplies a projection for a custom
// projection mode, or null for the library's own modes.
package com.asha.vrlib.strategy.projection;

public interface IMDProjectionFactory {

    AbsProjectionStrategy createStrategy(int mode);
}
