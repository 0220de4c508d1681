;; Test script for clojure-maven-plugin: runs the test namespaces that the plugin lists and
;; prints the totals in Maven's "Tests run:" form (the plugin's own script leaves the count out).
(ns run-tests
  (:require [clojure.test :as test])
  (:import (java.io FileInputStream)
           (java.util Properties)))

(let [props (doto (Properties.) (.load (FileInputStream. (str (first *command-line-args*)))))
      namespaces (for [[k v] props :when (.startsWith (str k) "ns.")] (symbol v))
      _ (apply require namespaces)
      summary (apply test/run-tests namespaces)]
  (println (format "Tests run: %d, Failures: %d, Errors: %d, Skipped: 0"
                   (:test summary) (:fail summary) (:error summary)))
  (shutdown-agents)
  (System/exit (if (test/successful? summary) 0 1)))
