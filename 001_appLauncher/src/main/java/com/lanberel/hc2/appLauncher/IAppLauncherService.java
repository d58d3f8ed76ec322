/*
 * JAX-RS contract under /applauncher, implemented by ApplicationLauncherServiceImpl, whose answers
 * are JSON with status OK, errors included.
 */
package com.lanberel.hc2.appLauncher;

import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/applauncher")
public interface IAppLauncherService {

    @GET
    @Path("/applications")
    @Produces(MediaType.APPLICATION_JSON)
    Response getApplications();

    @GET
    @Path("/sideApplications")
    @Produces(MediaType.APPLICATION_JSON)
    Response getSideNav();

    /**
     * The request body is the application path: either a known install path or a path relative to
     * the root folder.
     */
    @PUT
    @Path("/launch")
    @Produces(MediaType.APPLICATION_JSON)
    Response launchApplication(String applicationPath);

    @GET
	@Path("/versions")
	@Produces(MediaType.APPLICATION_JSON)
	Response getVersions();
	
}
