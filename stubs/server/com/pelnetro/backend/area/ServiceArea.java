// Part of the backend stand-in (see Backend): the gate every service entry passes.
package com.pelnetro.backend.area;

import com.google.gson.JsonObject;
import com.pelnetro.backend.Area;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.Reply;
import com.pelnetro.backend.Request;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Access to a service (POST, support services, GET by id) and the usage-notice consent. The
 * rules run in order: unknown id, licence password, login, auth level, usage notice; the answer is AccessServiceDTO.
 * The services are those added here and the items of the gov catalogue.
 */
public class ServiceArea implements Area {

    /** A catalogue entry as the gate sees it. */
    public static class Service {
        final String id;
        final String name;
        final String url;
        boolean needLogin = true;
        String password;
        int authLevel;
        String componentId = "";
        String agreementContent;
        String accessType = "1";

        public Service(String id, String name, String url) {
            this.id = id;
            this.name = name;
            this.url = url;
        }

        public Service needLogin(boolean needLogin) {
            this.needLogin = needLogin;
            return this;
        }

        /** A licence-protected service: the password the user must give. */
        public Service password(String password) {
            this.password = password;
            return this;
        }

        /** Users below this real-name level get hasAuth false and the component that raises it. */
        public Service authLevel(int authLevel, String componentId) {
            this.authLevel = authLevel;
            this.componentId = componentId;
            return this;
        }

        /** A usage notice shown until the user agrees. */
        public Service agreement(String agreementContent) {
            this.agreementContent = agreementContent;
            return this;
        }
    }

    private final Map<String, Service> services = new ConcurrentHashMap<>();
    private final Set<String> agreements = ConcurrentHashMap.newKeySet();
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.route("POST", "/tongplatform/support/service/v1/service/access-service",
                request -> access(request, string(request.body(), "id"), string(request.body(), "password")));
        backend.route("POST", "/tongplatform/support/service/v1/service/access-support-service",
                request -> access(request, string(request.body(), "id"), string(request.body(), "password")));
        backend.route("GET", "/tongplatform/support/service/v1/service/access-service/{id}",
                request -> access(request, request.param("id"), null));
        backend.route("GET", "/tongplatform/support/service/v1/service/agreement/{id}", request -> {
            Service service = find(request.param("id"));
            agreements.add(consenter(request) + "/" + service.id);
            return true;
        });
    }

    public void addService(Service service) {
        services.put(service.id, service);
    }

    /** Whether the user (or, signed out, the device) agreed to the service's usage notice. */
    public boolean agreed(String userOrDevice, String serviceId) {
        return agreements.contains(userOrDevice + "/" + serviceId);
    }

    private JsonObject access(Request request, String id, String password) throws Reply {
        Service service = find(id);
        JsonObject dto = new JsonObject();
        dto.addProperty("serviceName", service.name);
        dto.addProperty("serviceAccessType", service.accessType);
        dto.addProperty("needLogin", service.needLogin ? 1 : 0);
        if (service.password != null) {
            if (password == null || password.isEmpty()) {
                dto.addProperty("needExtraVerify", true);
                return dto;
            }
            if (!service.password.equals(password)) {
                throw Reply.fail("2050101", "证照密码错误");
            }
        }
        String userId = userId(request);
        if (service.needLogin && userId == null) {
            if (request.header("token") != null) {
                throw Reply.expired();
            }
            dto.addProperty("hasAuth", false);
            return dto;
        }
        int level = userId == null ? 0 : backend.area(AuthArea.class).level(userId);
        if (service.authLevel > level) {
            dto.addProperty("hasAuth", false);
            dto.addProperty("componentId", service.componentId);
            return dto;
        }
        if (service.agreementContent != null && !agreements.contains(consenter(request) + "/" + service.id)) {
            dto.addProperty("isPopup", "1");
            dto.addProperty("agreementContent", service.agreementContent);
        }
        dto.addProperty("hasAuth", true);
        dto.addProperty("url", service.url);
        return dto;
    }

    private Service find(String id) throws Reply {
        Service service = id == null ? null : services.computeIfAbsent(id, this::catalogue);
        if (service == null) {
            throw Reply.fail("2050100", "服务不存在");
        }
        return service;
    }

    /** A gov catalogue item ({@link GovAffairsArea}) as a service: its guide, open to guests; null for an unknown id. */
    private Service catalogue(String id) {
        String name = backend.area(GovAffairsArea.class).name(id);
        return name == null ? null : new Service(id, name, "gov-affairs/work-guide.html?id=" + id).needLogin(false);
    }

    private static String userId(Request request) {
        try {
            return request.header("token") == null ? null : request.userId();
        } catch (Reply expired) {
            return null;
        }
    }

    private static String consenter(Request request) {
        String userId = userId(request);
        return userId != null ? userId : String.valueOf(request.deviceId());
    }

    private static String string(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }
}
