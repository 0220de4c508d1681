;; A short example of the host application's part, used by the start in conf/bootstrap.cfg: it
;; mounts a login route and a protected route with the webserver, wrapped by the
;; rbac-authn-middleware service, and turns the middleware's failures into HTTP answers.
(ns puppetlabs.rbac.services.example
  (:require [puppetlabs.rbac.shiro-utils :as shiro]
            [ring.middleware.params :refer [wrap-params]]
            [ring.util.servlet :refer [servlet]]
            [slingshot.slingshot :refer [try+]]
            [puppetlabs.trapperkeeper.core :refer [defservice]])
  (:import (org.apache.shiro.authc AuthenticationException)))

(defn- login-handler
  [{:keys [shiro-subject params]}]
  (try
    (shiro/login! shiro-subject (get params "login") (get params "password"))
    {:status 200 :body (str (.getPrincipal shiro-subject) "\n")}
    (catch AuthenticationException _
      {:status 401 :body "Login failed\n"})))

(defn- whoami-handler
  [{:keys [shiro-subject]}]
  {:status 200 :body (str (.getPrincipal shiro-subject) "\n")})

(defn- wrap-rbac-failures
  [handler]
  (fn [request]
    (try+
      (handler request)
      (catch [:kind :puppetlabs.rbac/user-unauthenticated] {:keys [msg redirect]}
        {:status 401 :body (str msg "\nredirect: " redirect "\n")})
      (catch [:kind :puppetlabs.rbac/user-revoked] {:keys [msg]}
        {:status 403 :body (str msg "\n")}))))

(defservice example-service
  [[:WebserverService add-servlet-handler]
   [:RbacAuthnMiddleware wrap-authenticated wrap-unauthenticated]]

  (init [this context]
    ;; The middleware reads the servlet request and response, which Ring's servlet adds to the
    ;; request map.
    (let [login (wrap-params (wrap-unauthenticated login-handler))
          whoami (wrap-authenticated whoami-handler)
          routes (fn [{:keys [request-method uri] :as request}]
                   (case [request-method uri]
                     [:post "/login"] (login request)
                     [:get "/whoami"] (whoami request)
                     {:status 404 :body "Not found\n"}))]
      (add-servlet-handler (servlet (wrap-rbac-failures routes)) "/"))
    context))
