/*
 * Chooses an IRouter implementation by name.
 */
package com.valrerex.capability.router;

import com.valrerex.capability.router.im.MGArouterImpl;
import com.valrerex.capability.router.migrate.MigrateRouter;

class RouterFactory {

    public static final String ROUTER_NAME ="MigrateRouter";

   public static IRouter createRouter(String name){
           // A null name throws NullPointerException; any other name, including an empty one,
           // yields MGArouterImpl.
           if(name.equals(ROUTER_NAME)){
               return new MigrateRouter();
            }
        return new MGArouterImpl();
    }

}
