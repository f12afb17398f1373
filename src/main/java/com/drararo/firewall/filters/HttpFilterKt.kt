package com.drararo.firewall.filters
