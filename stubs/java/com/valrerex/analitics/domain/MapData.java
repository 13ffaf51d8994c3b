// Stand-in for the analytics SDK's event record (com.valrerex.analitics, not in the tree): the
// key/value pairs of one event, handed to MGAnalitics.
package com.valrerex.analitics.domain;

import java.util.HashMap;

public class MapData extends HashMap<String, String> {
}
